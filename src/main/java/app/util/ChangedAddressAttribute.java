/*
 * Represents the ChangedAddress message attribute: the constructor sets that attribute type, and
 * parse creates a new instance and fills its address from raw attribute bytes using parseAddress.
 */
package app.util;

import de.javawi.jstun.attribute.MessageAttributeInterface$MessageAttributeType;
import de.javawi.jstun.attribute.MessageAttributeParsingException;

public class ChangedAddressAttribute extends StunAddressAttribute {
	public static final String TAG = "ChangedAddress";

	public ChangedAddressAttribute() {
		super(MessageAttributeInterface$MessageAttributeType.ChangedAddress);
	}

	public static StunAttribute parse(byte[] data)
			throws MessageAttributeParsingException {
		StunAddressAttribute local = new ChangedAddressAttribute();
		parseAddress(local, data);
		new StringBuilder().append("Message Attribute: Changed Address parsed: ").append(local.toString()).append(".");
		return local;
	}
}
