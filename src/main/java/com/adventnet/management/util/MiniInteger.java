package com.adventnet.management.util;

/**
 * This util class implements a subset of the functionalities of Integer.
 */

public final class MiniInteger 
{
    private int integerValue;

    public MiniInteger(int value) 
    {
	integerValue = value;
    }

    public int intValue() 
    {
	return integerValue;
    }

     public boolean equals(Object obj) 
     {
	if(obj !=null && (obj instanceof MiniInteger))
	    return integerValue ==((MiniInteger)obj).intValue();
	
	return false;
    }

     /**
      * The hash is the value itself, so equal instances always hash alike, as MiniHashtable
      * lookups require.
      */
     public int hashCode()
     {
	return integerValue;
     }
}
