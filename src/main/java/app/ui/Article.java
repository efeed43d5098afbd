/*
 * Gson-mapped record of one news article with every field held as a string; the JSON key "good"
 * fills likes and the key "comment" fills comments.
 */
package app.ui;

import com.google.gson.annotations.SerializedName;

public class Article {

    @SerializedName("title")
    public String title;

    @SerializedName("source")
    public String source;

    @SerializedName("date")
    public String date;

    @SerializedName("link")
    public String link;

    @SerializedName("image")
    public String image;

    @SerializedName("good")
    public String likes;

    @SerializedName("comment")
    public String comments;

}
