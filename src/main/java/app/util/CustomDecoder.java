package app.util;

/**
 * A decoder that the app hands in through DecodeConfig (engine type CUSTOM_ENGINE_ONLY).
 */
public interface CustomDecoder extends DecodeEngine {
}
