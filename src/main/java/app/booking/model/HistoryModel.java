package app.booking.model;

/**
 * One cart item or booking, and also one review (name, date, message and rating).
 */
public class HistoryModel {
    public int id;
    public String serviceName;
    public String serviceType;
    public String price;
    public String bookingDate;
    public String date;
    public String addon;
    public String addonPrice;
    public String qty;
    public String servicePrice;
    public String bookingStatus;
    public String finalStatus;
    public String name;
    public String message;
    public String rating;
}
