/*
 * Turns a failed resource request into a ParseException that carries the request's line and
 * column.
 */
package unnamed;

final class ResourceLoadException extends ParseException {
	ResourceLoadException(ResourceRequest req, String message, Exception cause) {
		super(message, cause, req.line, req.column);
	}
}
