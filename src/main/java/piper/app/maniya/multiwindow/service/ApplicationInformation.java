package piper.app.maniya.multiwindow.service;

/**
 * One favourite app: its package and label, how often it was launched (no_used) and how many
 * launches of other favourites happened since it was last launched (rec_used).
 */
public class ApplicationInformation {

    public String PackageName;
    public String AppLabel;
    public int no_used;
    public int rec_used;

    public ApplicationInformation(String packageName, String appLabel) {
        PackageName = packageName;
        AppLabel = appLabel;
    }
}
