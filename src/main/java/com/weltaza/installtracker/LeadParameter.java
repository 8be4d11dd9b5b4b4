package com.weltaza.installtracker;

import java.util.EnumSet;

public enum LeadParameter {
	AFFILIATE_ID,
	CAMPAIGN_ID,
	IP_ADDRESS,
	CREATIVE_ID;
	
	final static public EnumSet<LeadParameter> requiredKeys = 
			EnumSet.of(LeadParameter.AFFILIATE_ID, LeadParameter.CAMPAIGN_ID);
}
