package app.booking.model;

/**
 * One sub-service (BHK size) of a service.
 */
public class BhkItem {
    public String bhk;
    public String subheading;
    public String prize;
    public String description;
}
