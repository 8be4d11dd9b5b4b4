package com.google.android.a.a;

public final class i {

	private static i a;
	
	private int b = 1828395234;
	private int[] c = new int[4];
	
	private i(int seed) {
		this.c[0] =  seed         & 0xFFFF;  
		this.c[1] = ~(seed        & 0xFFFF); 
		this.c[2] =  (seed >>> 16);
		this.c[3] = ~(seed >>> 16); 
	}
	
	private i() {
		this(1828395234);
	}
	
	public static i a() {
		if (a == null) {
			a = new i();
		}
		
		return a;
	}
	
	// Four rounds over the two 16-bit halves; each round squares the keyed right half and folds it into the left.
    public final int a(int value){
        int right = value & 0xFFFF;
        int left  = value >>> 16;
        for (int round = 0; round < 4; round++) {
            if(round <= 0){
                left  ^= right;
                right ^= left;
                left  ^= right;
            }
            
            int temp = c[round] ^ right;
            int square = temp * temp;
            int mixed = (square & 0xFFFF) ^ (square >>> 16) ^ left;
            left  = right;
            right = mixed;
        }
        return (left << 16) + (right & 0xFFFF);
    }
}
