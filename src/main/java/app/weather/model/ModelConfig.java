package app.weather.model;

/**
 * Flags of the weather models that the Application sets at start.
 */
public class ModelConfig {
    public static final ModelConfig instance = new ModelConfig();

    public boolean debug;
}
