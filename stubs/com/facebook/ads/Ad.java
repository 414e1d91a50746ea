// Stand-in for Facebook Audience Network's Ad: no ad service exists here.
package com.facebook.ads;

public interface Ad {
}
