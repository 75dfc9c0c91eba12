/*
 * Holds a registry of scene factories plus a broadcaster for configuration changes. Each public
 * static final field is an anonymous SceneManager subclass, built once when PageTypes is
 * initialized. It carries a string label and overrides createScene to construct a new scene object
 * from the given parent ViewGroup and Lifecycle on every call. notifyConfigChanged forwards its
 * three arguments unchanged to every listener registered in WeatherUiApi.configListeners.
 */
package app.res.drawable;

import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import app.scene.SceneHelper;
import app.scene.SceneManager;
import app.airquality.page.AirQualityCard;
import app.airquality.page.AirQualityPageHelper;
import app.ui.alert.AlertSceneHelper;
import app.ui.alert.EarthquakeMapCard;
import app.ui.alert.EarthquakeScene;
import app.jma.earthquake.card.JmaEarthquakeCard;
import app.jma.earthquake.card.JmaEarthquakeCardPage;
import app.jma.earthquake.card.JmaMapScene;
import app.jma.earthquake.card.JmaReportPage;
import app.jma.earthquake.card.JmaReportScene;
import app.cards.radar.MsnRadarMapCard;
import app.cards.radar.RadarMapCard;
import app.cards.typhoon.JpTyphoonCard;

public class PageTypes {
    /**
     * Dispatch runs over the live HashSet, so listener order is unspecified. A listener must not
     * register or unregister listeners from inside onConfigChanged, because the set's iterator is
     * fail-fast. With no listeners registered the call does nothing.
     */
    public static void notifyConfigChanged(int type, int value, boolean notifyUi) {
        for (WeatherUiApi.ConfigListener configListener : WeatherUiApi.configListeners) {
            configListener.onConfigChanged(type, value, notifyUi);
        }
    }

    /**
     * Each call returns a fresh scene, so two containers using the same type never share a scene
     * instance; the label string is passed to SceneManager unchanged.
     */
    public static final SceneManager goWeatherRadarMapCardType = new SceneManager("GoWeatherRadarMapCard") {
        @Override
        public SceneHelper createScene(ViewGroup parent, Lifecycle lifecycle) {
            return new RadarMapCard(parent, lifecycle);
        }
    };

    public static final SceneManager msnRadarMapCardType = new SceneManager("MsnRadarMapCard") {
        @Override
        public SceneHelper createScene(ViewGroup parent, Lifecycle lifecycle) {
            return new MsnRadarMapCard(parent, lifecycle);
        }
    };

    public static final SceneManager jmaTyphoonMapCardType = new SceneManager("JmaTyphoonMapCard") {
        @Override
        public SceneHelper createScene(ViewGroup parent, Lifecycle lifecycle) {
            return new JmaMapScene(parent, lifecycle);
        }
    };

    public static final SceneManager jmaReportCardType = new SceneManager("JmaReportCard") {
        @Override
        public SceneHelper createScene(ViewGroup parent, Lifecycle lifecycle) {
            return new JmaReportScene(parent, lifecycle);
        }
    };
    /**
     * Callers choose between the report card and report page types by field; both take the same
     * parent and lifecycle, so switching one for the other changes only which scene class is
     * built.
     */
    public static final SceneManager jmaReportPageType = new SceneManager("JmaReportPage") {
        @Override
        public SceneHelper createScene(ViewGroup parent, Lifecycle lifecycle) {
            return new JmaReportPage(parent, lifecycle);
        }
    };
    /**
     * Go by the built class, not the label: this card type builds JmaEarthquakeCardPage, and the
     * page type below builds JmaEarthquakeCard.
     */
    public static final SceneManager jmaVolcanoEarthquakeCardType = new SceneManager("JmaVolcanoEarthquakeCard") {
        @Override
        public SceneHelper createScene(ViewGroup parent, Lifecycle lifecycle) {
            return new JmaEarthquakeCardPage(parent, lifecycle);
        }
    };
    public static final SceneManager jmaVolcanoEarthquakePageType =  new SceneManager("JmaVolcanoEarthquakePage") {
        @Override
        public SceneHelper createScene(ViewGroup parent, Lifecycle lifecycle) {
            return new JmaEarthquakeCard(parent, lifecycle);
        }
    };

    public static final SceneManager weatherAlertEarthquakeType = new SceneManager("WeatherAlertEarthquakePage") {
        @Override
        public SceneHelper createScene(ViewGroup parent, Lifecycle lifecycle) {
            return new AlertSceneHelper(parent, lifecycle);
        }
    };

    public static final SceneManager earthquakeMapCardType = new SceneManager("EarthquakeMapCard") {
        @Override
        public SceneHelper createScene(ViewGroup parent, Lifecycle lifecycle) {
            return new EarthquakeMapCard(parent, lifecycle);
        }
    };

    public static final SceneManager earthquakeMapPageType = new SceneManager("EarthquakeMapPage") {
        @Override
        public SceneHelper createScene(ViewGroup parent, Lifecycle lifecycle) {
             return new EarthquakeScene(parent, lifecycle);
        }
    };

    public static final SceneManager jpTyphoonPageType = new SceneManager("JpTyphoonPage") {
        @Override
        public SceneHelper createScene(ViewGroup parent, Lifecycle lifecycle) {
            return new JpTyphoonCard(parent, lifecycle);
        }
    };

    public static final SceneManager airQualityPageType = new SceneManager("AirQualityIndexPage") {
        @Override
        public SceneHelper createScene(ViewGroup parent, Lifecycle lifecycle) {
            return new AirQualityPageHelper(parent, lifecycle);
        }
    };

    /**
     * Unlike the other factories, this one passes only the parent to AirQualityCard; the lifecycle
     * argument is ignored, so AirQualityCard gets no Lifecycle through this path.
     */
    public static final SceneManager airQualityCardType = new SceneManager("AirQualityIndexCard") {
        @Override
        public SceneHelper createScene(ViewGroup parent, Lifecycle lifecycle) {
            return new AirQualityCard(parent);
        }
    };

}
