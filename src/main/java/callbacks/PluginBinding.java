/*
 * Marker type with no methods, held by surface channels and surface providers.
 */
package callbacks;

public interface PluginBinding {
}
