package app.game;

/**
 * The activity that SettingsDialog applies its settings to.
 */
public interface TileMoveListener {
}
