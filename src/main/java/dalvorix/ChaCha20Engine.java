/*
 * Builds the 16-word ChaCha initial state, in either the standard 96-bit nonce form or the
 * extended 192-bit form, chosen by mode. The key words come from the base-class field set through
 * the constructor. Nonces arrive as int arrays, so 3 words mean 96 bits and 6 mean 192.
 */
package dalvorix;

public final class ChaCha20Engine
        extends ChaChaCipherBase {
    public ChaCha20Engine(final byte[] array, final int n2, final int mode) {
        super(n2, array);
        this.mode=mode;
    }

    // 0 = ChaCha20 with 96-bit nonces, otherwise XChaCha20 with 192-bit nonces
    public final int mode;


    @Override
    public final int nonceLength() {
        // Nonce length in bytes: 12 for mode 0, and 24 for every other mode.
        switch (mode) {
	        case 0:
	            return 12;
        }

        return 24;
    }

    @Override
    public final int[] buildState(final int[] array, final int n) {
        switch (mode) {
		case 0:
            if (array.length == 3) {
                final int[] array2 = new int[16];
                int[]b= (int[])this.key;
                int [] sigma=ChaChaUtil.SIGMA;
                System.arraycopy(sigma, 0, array2, 0, sigma.length);
                System.arraycopy(b, 0, array2, sigma.length, 8);
                array2[12] = n;
                System.arraycopy(array, 0, array2, 13, 3);
                return array2;
            }
            throw new IllegalArgumentException(String.format("ChaCha20 uses 96-bit nonces, but got a %d-bit nonce", array.length * 32));
    	}

        if (array.length != 6) {
            throw new IllegalArgumentException(String.format("XChaCha20 uses 192-bit nonces, but got a %d-bit nonce", array.length * 32));
        }
        final int[] array3 = new int[16];
        // The extended form first derives a subkey from the key and nonce with HChaCha20. The last
        // two nonce words then go into words 14 and 15, after a zero word 13.
        final int[] d = ChaChaUtil.hChaCha20((int[])this.key, array);
        int[] sigma=ChaChaUtil.SIGMA;
        System.arraycopy(sigma, 0, array3, 0, sigma.length);
        System.arraycopy(d, 0, array3, sigma.length, 8);
        array3[12] = n;
        array3[13] = 0;
        array3[14] = array[4];
        array3[15] = array[5];
        return array3;
    }
}
