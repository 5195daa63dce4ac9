package app.booking.model;

/**
 * Reply to a review upload; the screen only checks that the request succeeded.
 */
public class RatingUpload {
}
