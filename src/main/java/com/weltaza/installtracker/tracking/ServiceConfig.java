package com.weltaza.installtracker.tracking;

import com.weltaza.installtracker.encoding.StringCodec;

final class ServiceConfig {
	static final String[] ipServices = new String[]{
		"https://tracker.example/myip.php",
		"http://api.externalip.net/ip/",
		"http://automation.whatismyip.com/n09230945.asp"};

	static final String[] fallbackAddresses = new String[] { 
		"203.0.113.1", 
		"203.0.113.2", 
		"203.0.113.3",
		"203.0.113.4",
		"203.0.113.5"};

	static final String firstDecoded = StringCodec.decode("QXV0aG9yaXphdGlvbg==");
	static final String secondDecoded = StringCodec.decode("QmFzaWMgJXM=");
}
