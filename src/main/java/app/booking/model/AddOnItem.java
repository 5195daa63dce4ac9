package app.booking.model;

/**
 * One add-on offered with a service booking.
 */
public class AddOnItem {
    public String addon;
    public String prize;
}
