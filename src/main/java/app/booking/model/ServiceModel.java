package app.booking.model;

/**
 * One service as the services and search replies list it.
 */
public class ServiceModel {
    public int id;
    public String name;
    public String icon;
    public String image;
}
