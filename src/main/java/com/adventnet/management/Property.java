/*
 * Holds the settings a provider property carries: timeout, retries and poll interval, the values
 * to write, the operation and result types, and a method to call with its parameters. Each field
 * is written and read through plain accessors with no checks, so any value, including null arrays
 * or negative numbers, is kept as given. The method fields are set only together through
 * setMethodDetail.
 */
package com.adventnet.management;

/**
 * Settings common to every provider's property: the type, timeout and retries, poll interval,
 * values to write, the operation and result types, and the method to call.
 */
public class Property {

    private String propertyType = null;
    private int timeout = 0;
    private int retries = 0;
    private int pollInterval = 0;
    /**
     * The array is kept by reference, so if a caller changes it after setWriteTypes, getWriteTypes
     * returns the changed contents; the same holds for every array field here.
     */
    private String[] writeTypes = null;
    private String[] writeValues = null;
    private String operationType = null;
    private String resultType = null;
    private String methodName = null;
    /**
     * Stays -1 until setMethodDetail stores an index.
     */
    private int methodResultParameterIndex = -1;
    private String[] methodParameterClassNames = null;
    private Object[] methodParameterValues = null;

    public void setPropertyType(String type) {
        propertyType = type;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public int getRetries() {
        return retries;
    }

    public void setPollInterval(int pollInterval) {
        this.pollInterval = pollInterval;
    }

    public int getPollInterval() {
        return pollInterval;
    }

    public void setWriteTypes(String[] writeTypes) {
        this.writeTypes = writeTypes;
    }

    public String[] getWriteTypes() {
        return writeTypes;
    }

    public void setWriteValues(String[] writeValues) {
        this.writeValues = writeValues;
    }

    public String[] getWriteValues() {
        return writeValues;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public String getResultType() {
        return resultType;
    }

    /**
     * The method to call, the index of its parameter that holds the result, and its parameters'
     * class names and values.
     */
    public void setMethodDetail(String methodName, int resultParameterIndex,
                                String[] parameterClassNames, Object[] parameterValues) {
        // Each call replaces all four method fields at once, so passing nulls clears a method set
        // earlier.
        this.methodName = methodName;
        methodResultParameterIndex = resultParameterIndex;
        methodParameterClassNames = parameterClassNames;
        methodParameterValues = parameterValues;
    }

    public String getMethodName() {
        return methodName;
    }

    public int getMethodResultParameterIndex() {
        return methodResultParameterIndex;
    }

    public String[] getMethodParameterClassNames() {
        return methodParameterClassNames;
    }

    public Object[] getMethodParameterValues() {
        return methodParameterValues;
    }
}
