/*
 * A zero-argument call that returns a value and, unlike Supplier, may throw any checked exception.
 */
package mc.monacotelecom.common.core.lib.service.handler;

@FunctionalInterface
public interface CallSupplier<T> {
	T call() throws Exception;
}
