package piper.app.maniya.multiwindow.adsplashexit.model;

/**
 * One app of the exit screen's list: its name and its package name.
 */
public class AppList {

    public String app_name;
    public String package_name;
}
