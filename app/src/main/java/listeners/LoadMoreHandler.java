package listeners;

/**
 * Asked for the next page of a template list.
 */
public interface LoadMoreHandler {
}
