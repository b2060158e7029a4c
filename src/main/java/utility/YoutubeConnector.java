/*
 * Turns a keyword string into a list of VideoItem values in two requests. The first is a search
 * for up to MAX_RESULTS video ids with their snippets; the second is one statistics request for
 * all those ids at once. Results are gathered in a map keyed by video id so the second response
 * can be matched to the items of the first. Any IOException from either request ends the search
 * with an empty list.
 */
package utility;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.SearchResultSnippet;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoStatistics;
import com.ixmevia.karaoke.R;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Searches videos through the YouTube Data API v3. Its root URL and key are the settings
 * youtube_root_url and youtube_api_key.
 */
public class YoutubeConnector {
    private static final long MAX_RESULTS = 25;
    private final YouTube youtube;
    private final String apiKey;

    public YoutubeConnector(Fragment fragment) {
        // The fragment must be attached to an activity, since its context supplies the key, root
        // URL and application name.
        Context context = fragment.getActivity();
        apiKey = context.getString(R.string.youtube_api_key);
        youtube = new YouTube.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), null)
                .setRootUrl(context.getString(R.string.youtube_root_url))
                .setApplicationName(context.getString(R.string.app_name))
                .build();
    }

    /**
     * Videos matching the keywords, with Constatnts.KEY_QUERY added where they lack it, and their
     * statistics. A failed request gives an empty list.
     */
    public List<VideoItem> search(String keywords) {
        String query = keywords;
        // Case is ignored: with KEY_QUERY "Karaoke", "Trang" becomes "Trang Karaoke", "karaoke
        // hits" stays as is, and an empty string becomes just "Karaoke" after trim.
        if (!keywords.toUpperCase().contains(Constatnts.KEY_QUERY.toUpperCase())) {
            query = (keywords + " " + Constatnts.KEY_QUERY).trim();
        }
        // Insertion order keeps the search's ranking; a repeated id replaces the earlier item but
        // keeps its first position.
        Map<String, VideoItem> items = new LinkedHashMap<String, VideoItem>();
        try {
            List<SearchResult> results = youtube.search().list(Arrays.asList("id", "snippet"))
                    .setKey(apiKey).setQ(query).setType(Arrays.asList("video"))
                    .setMaxResults(MAX_RESULTS).execute().getItems();
            for (SearchResult result : results) {
                SearchResultSnippet snippet = result.getSnippet();
                VideoItem item = new VideoItem();
                item.setId(result.getId().getVideoId());
                item.setTitle(snippet.getTitle());
                item.setDescription(snippet.getDescription());
                item.setThumbnailURL(snippet.getThumbnails().getDefault().getUrl());
                // The first ten characters of an RFC 3339 timestamp are its date, as in
                // 2017-09-12.
                item.setPublishDate(snippet.getPublishedAt().toStringRfc3339().substring(0, 10));
                items.put(item.getId(), item);
            }
            // Stops before the statistics request, which would otherwise be sent with no ids.
            if (items.isEmpty()) {
                return new ArrayList<VideoItem>();
            }
            List<Video> videos = youtube.videos().list(Arrays.asList("statistics")).setKey(apiKey)
                    .setId(new ArrayList<String>(items.keySet())).execute().getItems();
            for (Video video : videos) {
                VideoStatistics statistics = video.getStatistics();
                VideoItem item = items.get(video.getId());
                // A count the response leaves out becomes zero through orZero, instead of a null
                // that intValue would fail on.
                item.setViewCount(orZero(statistics.getViewCount()));
                item.setLikeCount(orZero(statistics.getLikeCount()).intValue());
                item.setDislikeCount(orZero(statistics.getDislikeCount()).intValue());
            }
        } catch (IOException e) {
            android.util.Log.e("Karaoke", "Error search: " + e);
            return new ArrayList<VideoItem>();
        }
        return new ArrayList<VideoItem>(items.values());
    }

    private static BigInteger orZero(BigInteger count) {
        return count == null ? BigInteger.ZERO : count;
    }
}
