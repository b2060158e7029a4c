/*
 * Plain value holder: each setter stores its argument unchanged and each getter returns it, with
 * no checks, defaults or derived values.
 */
package business;

/** One singer of SingerFragment's grid: a name and a drawable id. */
public class SingerItem {
    private String id;
    private String author;
    /**
     * Kept as an int, not text, despite its name.
     */
    private int URL;
    private int ordering;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public int getURL() { return URL; }
    public void setURL(int URL) { this.URL = URL; }
    public int getOrdering() { return ordering; }
    public void setOrdering(int ordering) { this.ordering = ordering; }
}
