/* Stand-in for the Wanpu offer-wall SDK's ad record (cn.waps): a holder of one offer. */
package cn.waps;

import android.graphics.Bitmap;

public class AdInfo {

    private final String adId;
    private final String adName;
    private final String adPackage;
    private final int adPoints;
    private final Bitmap adIcon;
    private final String adText;
    private final String description;
    private final String filesize;
    private final String[] imageUrls;

    public AdInfo(String adId, String adName, String adPackage, int adPoints, Bitmap adIcon,
                  String adText, String description, String filesize, String[] imageUrls) {
        this.adId = adId;
        this.adName = adName;
        this.adPackage = adPackage;
        this.adPoints = adPoints;
        this.adIcon = adIcon;
        this.adText = adText;
        this.description = description;
        this.filesize = filesize;
        this.imageUrls = imageUrls;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdPackage() {
        return adPackage;
    }

    public int getAdPoints() {
        return adPoints;
    }

    public Bitmap getAdIcon() {
        return adIcon;
    }

    public String getAdText() {
        return adText;
    }

    public String getDescription() {
        return description;
    }

    public String getFilesize() {
        return filesize;
    }

    public String[] getImageUrls() {
        return imageUrls;
    }
}
