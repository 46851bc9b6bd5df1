/*
 * Source-address attribute: parse creates an empty SourceAddress-typed instance, lets
 * AddressAttribute.readAddress fill it from the raw bytes, and returns it as a StunAttribute, with
 * failures reported as MessageAttributeParsingException.
 */
package app.util;

import de.javawi.jstun.attribute.MessageAttributeInterface.MessageAttributeType;
import de.javawi.jstun.attribute.MessageAttributeParsingException;

public class SourceAddressAttribute extends AddressAttribute {

    public static final String TAG = "SourceAddress";

    public SourceAddressAttribute() {
        super(MessageAttributeType.SourceAddress);
    }

    public static StunAttribute parse(byte[] ma)
            throws MessageAttributeParsingException {
        SourceAddressAttribute saa = new SourceAddressAttribute();
        AddressAttribute.readAddress(saa, ma);
        new StringBuilder().append("Message Attribute: Source Address parsed: ").append(saa.toString()).append(".");
        return saa;
    }

}
