package com.pelberio.shared;

final public class R {
	
	private R() {}
	
}
