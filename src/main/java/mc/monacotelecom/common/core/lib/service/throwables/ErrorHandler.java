package mc.monacotelecom.common.core.lib.service.throwables;

import mc.monacotelecom.common.exceptions.rest.ProcessingException;

/**
 * @param <E> type of the handled exception
 */
@FunctionalInterface
public interface ErrorHandler<E extends Exception> {
    /**
     * Handle the given exception
     *
     * @throws ProcessingException if there was an error while handling the exception.
     */
    void handle(E e) throws ProcessingException;
}
