/*
 * Immutable holder of an operation name, order id and optional call name, read through suppliers
 * so that handlers can log and build errors with context.
 */
package mc.monacotelecom.common.core.lib.service.common;

public class OperationInfo {

	private final String operation;
	private final String orderId;
	private final String callName;

	/**
	 * Leaves the call name null, and string concatenation in the optional-call logging then prints
	 * it as "null".
	 */
	public OperationInfo(String operation, String orderId) {
		this(operation, orderId, null);
	}

	public OperationInfo(String operation, String orderId, String callName) {
		this.operation = operation;
		this.orderId = orderId;
		this.callName = callName;
	}

	public String getOperation() {
		return operation;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getCallName() {
		return callName;
	}

}
