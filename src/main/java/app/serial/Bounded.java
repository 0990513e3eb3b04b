/*
 * Contract for objects that serialize themselves to a DataOutputStream.
 */
package app.serial;

import java.io.DataOutputStream;

public interface Bounded
{
	void write( DataOutputStream out ) throws Exception;
}
