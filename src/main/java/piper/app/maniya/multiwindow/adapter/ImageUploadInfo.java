/*
 * Holds an image name, an image URL and, with the three-argument constructor, an app URL as public
 * fields with getters; the two-argument constructor leaves appURL null.
 */
package piper.app.maniya.multiwindow.adapter;

public class ImageUploadInfo
{
    public String imageName;
    public String imageURL;
    public String appURL;

    public ImageUploadInfo(String name, String url)
    {
        this.imageName = name;
        this.imageURL = url;
    }

    public ImageUploadInfo(String appName, String url, String appURL)
    {
        this.imageName = appName;
        this.imageURL = url;
        this.appURL = appURL;
    }

    public String getImageName() {
        return imageName;
    }

    public String getImageURL()
    {
        return imageURL;
    }

    public String getAppURL() {
        return appURL;
    }
}
