package models;

/**
 * The update endpoint's reply.
 */
public class AppUpdateInfo {
    public boolean updateAvailable;
}
