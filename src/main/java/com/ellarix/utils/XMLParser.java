/*
 * Parses a weather forecast XML stream into a list of stations, each with forecast datasets, in
 * one forward pass of an XmlPullParser. Start tags create objects and fill their fields, and end
 * tags file them into lists. The current station and dataset are kept in locals between events.
 * Any exception during parsing makes the method return null instead of a partial list.
 */
package com.ellarix.utils;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XMLParser {

	/**
	 * This method does not close the stream.
	 */
	public ArrayList<Weather_Station_Util> parseForecast(InputStream in) {
        

    XmlPullParserFactory pullParserFactory;
    
    // Stays null if parsing fails before START_DOCUMENT is handled, and is set back to null on any
    // exception.
    ArrayList<Weather_Station_Util> stationList = null;
    Weather_Station_Util fc = null;
    ArrayList<Weather_Util> forecast = null;
    Weather_Util wu = null;
    try {
        pullParserFactory = XmlPullParserFactory.newInstance();
        // With namespaces on, getName() gives the local tag name, so prefixed tags still match the
        // names below.
        pullParserFactory.setNamespaceAware(true);
        XmlPullParser parser = pullParserFactory.newPullParser();
        // A null encoding lets the parser work out the encoding itself.
        parser.setInput(in, null);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String name = null;
            switch (eventType) {
                // start document
            case XmlPullParser.START_DOCUMENT:
                // One forecast list is made for the whole document and is not renewed for each
                // station.
                forecast = new ArrayList<Weather_Util>();
                stationList = new ArrayList<Weather_Station_Util>();
                break;
            case XmlPullParser.START_TAG:
                name = parser.getName();
                if (name.equals("station")){
                	fc = new Weather_Station_Util();
                	// getAttributeValue returns null when the attribute is absent, leaving station
                	// null.
                	fc.station=parser.getAttributeValue(null, "stationnumber");
                }
                if (name.equals("dataset")){
                	// Each dataset start tag replaces wu; a field tag seen before any dataset hits
                	// a null wu and throws, and the whole parse then returns null.
                	wu = new Weather_Util();
                	wu.dataset=parser.getAttributeValue(null, "time");
                }
                // nextText() reads the element's text and leaves the parser on its end tag, which
                // next() then skips, so these elements never reach the END_TAG case. Some tag
                // names differ from their fields: ww to image, wdir to dir, tsoil to t_soil.
                if(name.equals("ww")){
                	wu.image=parser.nextText();
                }else  if(name.equals("tmax")){
                	wu.max=parser.nextText();
                }else  if(name.equals("tmin")){
                	wu.min=parser.nextText();
                }else  if(name.equals("tmean")){
                	wu.mean=parser.nextText();
                }else  if(name.equals("wdir")){
                	wu.dir=parser.nextText();
                }else  if(name.equals("wspeedbftmin")){
                	wu.wspeedbftmin=parser.nextText();
                }else  if(name.equals("wspeedbftmax")){
                	wu.wspeedbftmax=parser.nextText();
                }else  if(name.equals("wspeedmsmin")){
                	wu.wspeedmsmin=parser.nextText();
                }else  if(name.equals("wspeedmsmax")){
                	wu.wspeedmsmax=parser.nextText();
                }else  if(name.equals("prec_pct")){
                	wu.prec_pct=parser.nextText();
                }else  if(name.equals("prec_h")){
                	wu.prec_h=parser.nextText();
                }else  if(name.equals("prec_mm")){
                	wu.prec_mm=parser.nextText();
                }else  if(name.equals("evap_mm")){
                	wu.evap_mm=parser.nextText();
                }else  if(name.equals("relhum")){
                	wu.relhum=parser.nextText();
                }else  if(name.equals("relhum_h")){
                	wu.relhum_h=parser.nextText();
                }else  if(name.equals("tsoil")){
                	wu.t_soil=parser.nextText();
                }else  if(name.equals("sun")){
                	wu.sun=parser.nextText();
                }
                
                break;

            case XmlPullParser.TEXT:
                
                break;
                
            case XmlPullParser.END_TAG:
                name = parser.getName();
                // wu is not cleared after it is added, so this check only matters before the first
                // dataset tag.
                if (name.equalsIgnoreCase("dataset") && wu != null) {
                	forecast.add(wu);
                } 
                if (name.equalsIgnoreCase("station") && fc != null) {
                	// Every station is given the same list reference, so once parsing ends each
                	// station's weUtil holds every dataset in the document.
                	fc.weUtil=forecast;
                	stationList.add(fc);
                } 
            }
            // next() moves past the end tags that nextText() left the parser on, and the loop
            // stops at END_DOCUMENT.
            eventType = parser.next();
        }
        
        System.out.println("length: "+forecast.size());
        

    } catch (Exception e) {
            e.printStackTrace();
            // Drops any stations already collected, so callers get null rather than a partial
            // result.
            stationList = null;
    }

    // here we return the station list to the task
    return stationList;
}
}
