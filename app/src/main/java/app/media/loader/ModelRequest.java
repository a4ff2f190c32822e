/*
 * A marker type with no members, passed to UriResolver to create loaders.
 */
package app.media.loader;

public interface ModelRequest {
}
