package app.gift;

/**
 * An app promoted by the gift list: its store package, texts, icon and up to three banners.
 */
public class GiftItem {
    public String packageName;
    public String title;
    public String description;
    public String hint;
    public String iconUrl;
    public String bannerUrl;
    public String bannerUrl2;
    public String bannerUrl3;
}
