package api;

import models.VideoItem;

import java.util.List;

/**
 * One page of the statuslist reply.
 */
public class ApiResponse {
    public List<VideoItem> videos;
}
