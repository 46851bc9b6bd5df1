/*
 * RC4 stream cipher. createKeyState runs key scheduling into a KeyState, and crypt XORs bytes with
 * the keystream while advancing that state. XOR with the same keystream undoes itself, so crypt
 * both encrypts and decrypts. decryptWithKey builds a fresh state for each call, so each call
 * starts the keystream from its beginning.
 */
package app.util;

public class Rc4Cipher {
    /** XORs the data in place with the RC4 keystream and keeps the stream position in the key state. */
    public static byte[] crypt(byte[] data, KeyState keyState) {
        if (data != null && keyState != null) {
            int iIndex = keyState.iIndex;
            int jIndex = keyState.jIndex;
            for (int i = 0; i < data.length; i++) {
                iIndex = (iIndex + 1) % 256;
                int[] sbox = keyState.sbox;
                jIndex = (sbox[iIndex] + jIndex) % 256;
                int tmp = sbox[iIndex];
                sbox[iIndex] = sbox[jIndex];
                sbox[jIndex] = tmp;
                // The input array is overwritten and then returned, so callers holding the
                // original bytes see them changed.
                data[i] = (byte) (data[i] ^ sbox[(sbox[jIndex] + sbox[iIndex]) % 256]);
            }
            keyState.iIndex = iIndex;
            keyState.jIndex = jIndex;
            return data;
        }
        return null;
    }

    /** RC4 key scheduling; returns null for an empty key. */
    public static KeyState createKeyState(String key) {
        if (key == null) {
            return null;
        }
        KeyState keyState = new KeyState();
        for (int i = 0; i < 256; i++) {
            keyState.sbox[i] = i;
        }
        keyState.iIndex = 0;
        keyState.jIndex = 0;
        int j = 0;
        int keyPos = 0;
        for (int i = 0; i < 256; i++) {
            try {
                // charAt throws for an empty key, and the catch turns that into a null result; %
                // 256 keeps j a valid sbox index for any char value.
                j = ((keyState.sbox[i] + j) + key.charAt(keyPos)) % 256;
                int tmp = keyState.sbox[i];
                keyState.sbox[i] = keyState.sbox[j];
                keyState.sbox[j] = tmp;
                keyPos = (keyPos + 1) % key.length();
            } catch (Exception e) {
                return null;
            }
        }
        return keyState;
    }

    public static class KeyState {
        public int iIndex;
        public int jIndex;
        public int[] sbox = new int[256];

        public KeyState() {
        }
    }

    public static byte[] decryptDefault(byte[] data) {
        return decryptWithKey(data, "RC4_KEY_PLACEHOLDER");
    }

    public static byte[] decryptWithKey(byte[] data, String key) {
        KeyState keyState;
        // Returns null when the data or key is null or when the key state can't be built.
        if (data == null || key == null || (keyState = createKeyState(key)) == null) {
            return null;
        }
        return crypt(data, keyState);
    }
}
