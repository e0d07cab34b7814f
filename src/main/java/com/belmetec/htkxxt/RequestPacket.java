/*
 * Holds one request's type, version and up to five string parameters, and encodes them into bytes:
 * a 3-byte header followed by the body from CommandBuilder. The encoding is built on the first
 * encode call and cached. Clones share that cache, and equality looks only at type and parameters.
 */
package com.belmetec.htkxxt;

import com.belmetec.util.CommandBuilder;

public final class RequestPacket {
    public byte type;
    public short version;
    public String[] params;
    public double amount;

    /**
     * Once filled, later changes to type, version or params do not change what encode returns.
     */
    private byte[] cachedPacket;
    
    public final byte[] encode() {
        // Only the first five params are used; missing ones are passed as null.
        String param0 = null, param1 = null, param2 = null, param3 = null, param4 = null;
        if (null != params) {
            if (params.length > 0)
                param0 = params[0];
            if (params.length > 1)
                param1 = params[1];
            if (params.length > 2)
                param2 = params[2];
            if (params.length > 3)
                param3 = params[3];
            if (params.length > 4)
                param4 = params[4];
        }
        
        if (null == cachedPacket) {
            // The body also carries the franchisee key from resources and the guest's pk, so
            // AppData must hold a guest when encode first runs.
            byte[] packet = CommandBuilder.buildPacket(ContextUtil.getInstance().getString(R.string.htk_app_franchisee_pk), 
                    AppData.getGuest().getPk(),
                    param0, param1, param2, param3, param4);
            cachedPacket = new byte[packet.length + 3];
            
            // header: type byte followed by the version in big-endian order
            cachedPacket[0] = this.type;
            // For version 0x0102, byte 1 is 0x01 and byte 2 is 0x02.
            cachedPacket[1] = (byte) (version >> 8);
            cachedPacket[2] = (byte) (version & 0xFF);
            
            for (int i = 0; i < packet.length; i++) {
                cachedPacket[i + 3] = packet[i];
            }
        }
                
        return this.cachedPacket;
    }
    
    @Override
    public final Object clone() {
        RequestPacket packet = new RequestPacket();
        packet.type = type;
        packet.version = version;
        // The params array and the cached bytes are shared with the clone, not copied.
        packet.params = params;
        packet.amount = amount;
        packet.cachedPacket = cachedPacket;
        
        return packet;
    }
    
    @Override
    public final boolean equals(Object o) {
        if (null == o)
            return false;

        if (this == o)
            return true;

        if (o instanceof RequestPacket) {
            RequestPacket packet = (RequestPacket) o;
            if (this.type != packet.type)
                return false;
            
            // Null and empty params count as equal, so a null and a zero-length array match;
            // version and amount are never compared.
            if (null == this.params || 0 == this.params.length) {
                if (null == packet.params || 0 == packet.params.length)
                    return true;
                else
                    return false;
            }

            if (null == packet.params || this.params.length != packet.params.length)
                return false;
            
            for (int i = 0; i < this.params.length; i++) {
                if (!this.params[i].equals(packet.params[i]))
                    return false;
            }
            
            return true;
        } else {
            return false;
        }
    }
}
