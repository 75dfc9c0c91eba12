package app.weather.model;

/**
 * A severe weather alert for a city: its issue time (the download it came from), provider and id,
 * title, the area it covers with its start and end, priority and colour, the issuing source, and
 * the summary, full text and last action of that area.
 */
public class WeatherAlert {
    public final int cityId;
    public final long issueTime;
    public final String provider;
    public final String id;
    public final String title;
    public final String area;
    public final long startTime;
    public final String startText;
    public final long endTime;
    public final String endText;
    public final int priority;
    public final int color;
    public final String source;
    public final String summary;
    public final String text;
    public final String lastAction;

    public WeatherAlert(int cityId, long issueTime, String provider, String id, String title, String area,
                        long startTime, String startText, long endTime, String endText, int priority, int color,
                        String source, String summary, String text, String lastAction) {
        this.cityId = cityId;
        this.issueTime = issueTime;
        this.provider = provider;
        this.id = id;
        this.title = title;
        this.area = area;
        this.startTime = startTime;
        this.startText = startText;
        this.endTime = endTime;
        this.endText = endText;
        this.priority = priority;
        this.color = color;
        this.source = source;
        this.summary = summary;
        this.text = text;
        this.lastAction = lastAction;
    }
}
