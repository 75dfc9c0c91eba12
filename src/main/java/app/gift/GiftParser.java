package app.gift;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads a promotion list: {@code <apps><app package="…" title="…" description="…" hint="…"
 * icon="…" banner="…" banner2="…" banner3="…"/>…</apps>}. The list kind (0 dialog, 1 gifts and
 * games, 2 equalizer apps) names where the list came from.
 */
public class GiftParser {
    private final Context context;
    private final int type;

    public GiftParser(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /** Apps without a package are skipped; an app already installed is kept (the callers check). */
    public ArrayList<GiftItem> parse(InputStream inputStream) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, "UTF-8");
        ArrayList<GiftItem> gifts = new ArrayList<>();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG || !"app".equals(parser.getName())) continue;
            GiftItem gift = new GiftItem();
            gift.packageName = parser.getAttributeValue(null, "package");
            if (gift.packageName == null || gift.packageName.isEmpty()) continue;
            gift.title = parser.getAttributeValue(null, "title");
            gift.description = parser.getAttributeValue(null, "description");
            gift.hint = parser.getAttributeValue(null, "hint");
            gift.iconUrl = parser.getAttributeValue(null, "icon");
            gift.bannerUrl = parser.getAttributeValue(null, "banner");
            gift.bannerUrl2 = parser.getAttributeValue(null, "banner2");
            gift.bannerUrl3 = parser.getAttributeValue(null, "banner3");
            gifts.add(gift);
        }
        return gifts;
    }
}
