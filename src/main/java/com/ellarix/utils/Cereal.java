/*
 * Holds one cereal disease record as strings: pathogen, per-crop fields, life cycle, symptoms,
 * images and hosts.
 */
package com.ellarix.utils;

public class Cereal {
	public String Pathogen,Common_Name,Importance,Wheat,Barley,Oats,Rye,Triticale,Life_Cycle,Symptoms;
	public String Img1,Img2,Img3,Img4,Img5,Img6,Diagram,Diagram_Image,Hosts;
}
