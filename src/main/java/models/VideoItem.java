package models;

/**
 * One status video as the API lists it; Gson fills the fields from the reply. For a saved video
 * the title is the file name and the url is the file path.
 */
public class VideoItem {
    public String title;
    public String url;
    public String thumbnailUrl;
    public String views;
}
