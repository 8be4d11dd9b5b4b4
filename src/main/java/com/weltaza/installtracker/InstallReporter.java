package com.weltaza.installtracker;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;

import com.weltaza.installtracker.tracking.InstallTrackerHelper;
import com.weltaza.installtracker.tracking.LeadSubmitter;

import java.io.IOException;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlSerializer;

public class InstallReporter extends IntentService {
	private static String tag = InstallReporter.class.getName();
	
	public InstallReporter() {
		super(InstallReporter.tag);
		setIntentRedelivery(true);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LeadSubmitter.configure(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onHandleIntent(Intent intent) {
		boolean submitted = false;
		
		try {
			if ("com.weltaza.installtracker.REPORT_LEAD".equals(intent.getAction())) {
				Map leadMap = (Map) intent.getSerializableExtra("lead_info");
				
				if (leadMap != null) {
					LeadInfo leadInfo = new LeadInfo(leadMap); 
					
					if (!LeadInfo.ensureIpAddress(this, leadInfo)) {
						throw new RuntimeException("Failed to put extra info");
					}

					String leadDetailXml = null;
					
					try {
						InstallTrackerHelper helper = new InstallTrackerHelper();
						XmlSerializer xmlSerializer = helper.xmlSerializer;
			
						xmlSerializer.setPrefix("", "http://www.digitalriver.com/directtrack/api/leadDetail/v1_0");
						xmlSerializer.setPrefix("xsi", "http://www.w3.org/2001/XMLSchema-instance");
				        xmlSerializer.startTag ("http://www.digitalriver.com/directtrack/api/leadDetail/v1_0", "leadDetail");
				        xmlSerializer.attribute ("http://www.w3.org/2001/XMLSchema-instance", "schemaLocation", "http://www.digitalriver.com/directtrack/api/leadDetail/v1_0 leadDetail.xsd");
						
				        if (leadInfo.containsKey(LeadParameter.AFFILIATE_ID)) {
							xmlSerializer.startTag("http://www.digitalriver.com/directtrack/api/leadDetail/v1_0", "affiliateResourceURL");
							xmlSerializer.attribute(null, "location", "../affiliate/" + leadInfo.get(LeadParameter.AFFILIATE_ID));
							xmlSerializer.endTag("http://www.digitalriver.com/directtrack/api/leadDetail/v1_0", "affiliateResourceURL");
				        }

				        if (leadInfo.containsKey(LeadParameter.CAMPAIGN_ID)) {
							xmlSerializer.startTag("http://www.digitalriver.com/directtrack/api/leadDetail/v1_0", "campaignResourceURL");
							xmlSerializer.attribute(null, "location", "../campaign/" + leadInfo.get(LeadParameter.CAMPAIGN_ID));
							xmlSerializer.endTag("http://www.digitalriver.com/directtrack/api/leadDetail/v1_0", "campaignResourceURL");
				        }

				        if (leadInfo.containsKey(LeadParameter.CREATIVE_ID)) {
							xmlSerializer.startTag("http://www.digitalriver.com/directtrack/api/leadDetail/v1_0", "creativeResourceURL");
							xmlSerializer.attribute(null, "location", "../creative/" + leadInfo.get(LeadParameter.CREATIVE_ID));
							xmlSerializer.endTag("http://www.digitalriver.com/directtrack/api/leadDetail/v1_0", "creativeResourceURL");
				        }

				        if (leadInfo.containsKey(LeadParameter.IP_ADDRESS)) {
				        	xmlSerializer.startTag("http://www.digitalriver.com/directtrack/api/leadDetail/v1_0", "ipAddress");
							xmlSerializer.text((String) leadInfo.get(LeadParameter.IP_ADDRESS));
							xmlSerializer.endTag("http://www.digitalriver.com/directtrack/api/leadDetail/v1_0", "ipAddress");
				        }
				        
				        xmlSerializer.endTag("http://www.digitalriver.com/directtrack/api/leadDetail/v1_0", "leadDetail");
				        helper.xmlSerializer.endDocument();
				        
				        leadDetailXml = helper.xmlWriter.toString();
				    } catch (IllegalArgumentException e) {
				    } catch (IllegalStateException e) {
				    } catch (IOException e) {
				    }

					try {
						submitted = LeadSubmitter.submit(leadDetailXml);
					} catch (ClientProtocolException e) {
					} catch (IOException e) {
					}

					if (submitted) {
						InstallTrackerHelper.setComponentEnabled(this, ReferrerReceiver.class);
						InstallTrackerHelper.setComponentEnabled(this, InstallReporter.class);
					} else {
						throw new RuntimeException("Failed to report install");
					}
				}
			}
		} catch (Exception ex) {
			long n1 = intent.getLongExtra("n1", 0);
			long n2 = intent.getLongExtra("n2", 100);
			long nnext = n1 + n2;
			
			if (nnext > AlarmManager.INTERVAL_DAY) {
				nnext = AlarmManager.INTERVAL_DAY;
			}
			
			intent.putExtra("n1", n2);
			intent.putExtra("n2", nnext);
			
			PendingIntent pending = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager alarmManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);
			
			alarmManager.set(AlarmManager.RTC, nnext + System.currentTimeMillis(), pending);
		}
	}
}
