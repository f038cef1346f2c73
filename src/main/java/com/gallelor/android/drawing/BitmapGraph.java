/*
 * A drawing element that shows a picture stretched into the rectangle spanned by its first two
 * points. pasteBitmap turns a bitmap into RGB565 pixels and packs them, raw or as a JPEG, behind a
 * small header; load takes the same kind of record out of a serialized stream. Either way
 * writeFile moves the bytes into a per-instance file and drops them from memory, and readFile
 * brings them back before draw or serialize needs them. After the first successful draw the
 * picture is also saved as a JPEG file, and later draws decode that file at a reduced sample size
 * instead.
 */
package com.gallelor.android.drawing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.Log;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class BitmapGraph extends Graph
{
	private String logTag = "GBmp";
	private byte[] imageBytes;
	/**
	 * Number of valid bytes in the picture record. readFile, writeFile, serialize and
	 * getSerializedSize all rely on it, so it must be set before imageBytes is written out.
	 */
	private int imageLength = 0;
	private String filePath = null;
	private File file = null;
	/**
	 * When true, serialize includes the picture record. serialize flips it after each such call,
	 * so the next call writes a zero length instead. pasteBitmap sets it back to true.
	 */
	private Boolean jpegMode = true;
	public BitmapGraph()
	{
		super();
		
		// Stores 0x0c in the style's fill color slot, where CircleGraph stores 0x06.
		setFillColor(0x0c);//图片
		
		// A random UUID makes each instance's file distinct. The file holds the picture record
		// between calls.
		filePath = "/mnt/sdcard/iactive_bitmap_" + UUID.randomUUID() + ".abp";
	}

	public void draw(Canvas gra)
	{
    	try 
    	{
        	Paint pen = new Paint();
        	pen.setStyle(Paint.Style.STROKE);
        	pen.setStrokeWidth(style.getStrokeWidth());
        	pen.setColor(style.getStrokeColor());
        	pen.setAntiAlias(true);
        	pen.setFilterBitmap(true);
        	//if the Xfermode is set, take it
        	if(xfermode != null)
        		pen.setXfermode(xfermode);
        	
        	
		    RectF bounds = getBounds();
		    Bitmap bitmap = null;
		    // Reloads imageBytes from the file, since writeFile and earlier draws leave it null.
		    readFile();
		    // savedPath is set once saveBitmap has written a JPEG copy, so only the first draw
		    // decodes the raw record.
		    if(savedPath != null){
		    	int tWidth = 100;
		    	BitmapFactory.Options options = new BitmapFactory.Options();  
		    	
			    // 以Options.inJustDecodeBounds为true的方式解析图片，获得图片高宽信息  
					    options.inJustDecodeBounds = true;  
					    // With inJustDecodeBounds set, this call only fills outWidth and outHeight
					    // and returns no bitmap.
					    BitmapFactory.decodeFile(savedPath, options);  
			    int scaleSize = 2; 
			    //根据获得高宽的最小值，设置调整比例
					    int height = options.outHeight;  
					    int width = options.outWidth;  
					    int wSize = height > width ? width : height;
					    if (wSize > tWidth) {  
						    // The sample size is the shorter side divided by 100, truncated. For
						    // example, 1280 by 720 gives 720 / 100 = 7, while a shorter side of
						    // 100 or less keeps the default of 2.
						    scaleSize = (int) ((float)wSize / tWidth);   
					    }  			    
		
					    // 按指定调整比例解析原图  
					    options.inJustDecodeBounds = false;  
					    options.inSampleSize = scaleSize ;  
					    bitmap = BitmapFactory.decodeFile(savedPath, options);  
		    			    
		    }else{
				Bitmap mutableB = null;
				// Skips the 8-byte header that pasteBitmap writes ahead of the image: a 2-byte
				// width, a 2-byte height and a 4-byte length.
				bitmap = BitmapFactory.decodeByteArray(imageBytes, 8, imageLength - 8);
				if(bitmap == null){
					// A record that cannot be decoded ends draw here, before the selection outline
					// is drawn and before imageBytes is cleared.
					return ;
				}
				// The copy is made mutable because convertToRgb565 writes pixels back into the
				// bitmap.
				if(bitmap.getConfig() != Bitmap.Config.RGB_565){
					mutableB = bitmap.copy(Bitmap.Config.RGB_565, true);
				}else
					mutableB = bitmap;
				
				mutableB = convertToRgb565(mutableB);
				bitmap = mutableB;
				
				// A successful save sets savedPath, which switches later draws to the file branch
				// above.
				saveBitmap(bitmap);	
		    }			
		    Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		    
	        gra.drawBitmap(bitmap, src, bounds, pen);
        
    	} 
    	catch (Exception e) {
			e.printStackTrace();
		}
    	imageBytes = null;
    	super.draw(gra);
	}
	
	
	/**
	 * Path of the JPEG copy written by saveBitmap. It is null when no copy exists or the last save
	 * failed.
	 */
	private String savedPath = null;
	/**
	 * Writes the bitmap as a quality-100 JPEG into an images folder under
	 * ActiveMeeting7Activity.mLocalFilePath, creating the folder if it is absent. The file name
	 * joins a timestamp and a UUID, so repeated saves get distinct names. savedPath is set only
	 * after the stream is closed, and it is reset to null on any exception.
	 */
	private void saveBitmap(Bitmap bitmap) {
		
		long curTime = System.currentTimeMillis();
		Date date= new Date(curTime); 
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String timeStamp = format.format(date); 
		String sdcard = new String(ActiveMeeting7Activity.mLocalFilePath + File.separator + "images");
		File sdcardFile =  new File(sdcard);
		if(!sdcardFile.exists()){
			sdcardFile.mkdirs();
		}
		String picPath = sdcard + File.separator + "imge_" + timeStamp + "_" + UUID.randomUUID() + ".jpg";
		sdcardFile = new File(picPath);
		try {
			sdcardFile.createNewFile();
			FileOutputStream out = new FileOutputStream(sdcardFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			savedPath = picPath;
		} catch (Exception e) {
			e.printStackTrace();
			savedPath = null;
		}  		        
	
	}
	
	
	/**
	 * Hands the raw pixel array and its dimensions to ActiveMeeting7Activity.SetnativeShowBitmap.
	 */
	private void showNativeBitmap(byte[] lNativeBmp, int nWidth, int nHeight) {
		ActiveMeeting7Activity.SetnativeShowBitmap(lNativeBmp, nWidth, nHeight);
		
	}


	/**
	 * Copies the pixels of an RGB_565 bitmap into a byte array and passes that array to
	 * showNativeBitmap. It then writes the array back into the same bitmap and returns that
	 * bitmap. Writing back needs a mutable bitmap, which draw supplies.
	 */
	private Bitmap convertToRgb565(Bitmap mutableB)
	{
		
		int nWidth = mutableB.getWidth();
		int nHeight = mutableB.getHeight();
		
		Log.d(logTag, "converJpegWithRGB,nWidth=" + nWidth + ", nHeight="
				+ nHeight + ",BitmapFormat:" + mutableB.getConfig());

		// 计算出总共所需的存储空间
		byte[] nRgb = null;

		// Two bytes per RGB_565 pixel plus 10 KiB spare. For example, 100 by 50 pixels gives 10000
		// + 10240 = 20240 bytes.
		int nAllSize = nWidth * nHeight * 2 + 10 * 1024;

		try {
			// 因为RGB565所以为双字节=nWidth * nHeight * 2
			nRgb = new byte[nAllSize];

			final ByteBuffer buffer = ByteBuffer.wrap(nRgb);
			mutableB.copyPixelsToBuffer(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (nRgb == null) {
			// Reached only when allocating the array threw. The bitmap is then returned untouched.
			return mutableB;
		}
		showNativeBitmap(nRgb, nWidth, nHeight);
		
		try {
			
			ByteBuffer buffer = ByteBuffer.wrap(nRgb);
			mutableB.copyPixelsFromBuffer(buffer);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mutableB;
	}
	
	 @Override
	 public RectF getBounds()
	 {
		 // Needs at least two points. With fewer, get throws, and draw catches it.
		 return normalize(new RectF(points.get(0).x, points.get(0).y, points.get(1).x, points.get(1).y));
	 }
	 
	 /**
	  * Writes a 4-byte point count, 4 bytes per point, then a 4-byte picture length followed by
	  * the record. Unlike Graph.serialize it writes no style fields, matching load below. data
	  * must hold len bytes. Otherwise the final arraycopy throws an exception that is not an
	  * IOException, so it reaches the caller.
	  */
	 @Override
	 public int serialize(byte[] data)
	 {
		int nIndex;
		int len = 0;
		
		
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
        DataOutputStream dout = new DataOutputStream(bout);

        try 
        {
        	//参考点列表长度, srcRect , dstRect
			dout.write(intToBytes(points.size()));
			
			len += 4;
        	
			//参考点列表, 按 Y + X 形式存放， 高低字节顺序
        	int pv;
        	for (nIndex=0; nIndex<points.size(); nIndex++)
        	{
        		// Each coordinate is truncated to int and stored in 16 bits, x in the low half and
        		// y in the high half, with negatives offset by 0x10000. For example, x = -3 and y
        		// = 10 give 0xFFFD | 0x000A0000 = 0x000AFFFD.
        		if((int)points.get(nIndex).x >= 0)
        			pv = (int) points.get(nIndex).x;
        		else
        			pv = (int)points.get(nIndex).x + 0x10000;
        		
        		if(points.get(nIndex).y >= 0)
        			pv |= (int) points.get(nIndex).y << 16;
        		else
        			pv |= ((int)points.get(nIndex).y + 0x10000) << 16;
        		dout.write(intToBytes(pv));
            	
    			len += 4;
        	}        	
        	
        	if(!jpegMode)
        	{    
        		dout.write(intToBytes(0));
        		len += 4;
        	}
            else
            {
        		//图片数据长度和图片数据
        		readFile();
        		if(imageBytes != null)
        		{
            		dout.write(intToBytes(imageLength));
                    len += 4;
        			dout.write(imageBytes, 0, imageLength);    	
        			len += imageLength;
        		}
        		
            	//jpeg模式转换
            	jpegMode = !jpegMode;
            }
            
        	System.arraycopy(bout.toByteArray(), 0, data, 0, len);
        	dout.close();
        	bout.close();   
        	
        } 
        catch (IOException e) 
        {
			e.printStackTrace();
		}         
        
        return len;
	 }
	 /**
	  * Counts the point block, the length field and imageLength. For example, two points and a
	  * 5000-byte record give 12 + 4 + 5000 = 5016. This equals serialize's result only while
	  * jpegMode is true.
	  */
	 @Override
	 public int getSerializedSize()
	 {
        return 4 * (1 + points.size()) +  //点的数组大小
        		 + 4  + //JPEG
        		 imageLength;//图片数据
	 }
	 @Override
	public void load(int depth, int layer, int index, int id, 
			byte[] data, int nLength) 
	{		
        byte[] bBuffer = new byte[4];        
        ByteArrayInputStream bin = new ByteArrayInputStream(data);
        DataInputStream din = new DataInputStream(bin );        
        
        
        try 
        {
        	//参考点列表长度
        	din.read(bBuffer);
        	int nPtCount = bytesToInt(bBuffer);
        	// available() is the number of unread bytes, so a claimed count larger than the data
        	// can hold is cut down. For example, a count of 1000 with 20 bytes left becomes 5.
        	nPtCount = Math.min(nPtCount, din.available() / 4);
        	int nLen = 4;
        	while(points.size() != 0)
        		points.remove(0);
        	
        	//参考点列表
        	for (int i=0; i<nPtCount; i++)
        	{
				din.read(bBuffer);
				nLen += 4;
				int pv = bytesToInt(bBuffer);
				// Casting each 16-bit half to short restores the sign written by serialize, so
				// 0xFFFD becomes -3.
				int pvx = (short)(pv & 0xffff);
				int pvy = (short)((pv >> 16) & 0xffff) ;
				
				points.add(new PointF( pvx,  pvy) );
				
        	}
        	//图片数据长度
        	din.read(bBuffer);
			nLen += 4;
			
        	int nPicLenght = bytesToInt(bBuffer);
        	
        	
        	//图片数据
			if(nPicLenght!=0 &&  nPicLenght <= nLength-nLen){
				imageLength = nPicLenght; 
				imageBytes = new byte[imageLength+10*1024];	//预留空间
				System.arraycopy(data,  nLen, imageBytes, 0, imageLength);
			
				int a = imageLength;
				
				// Persists the record to filePath. imageBytes is cleared just after in either
				// case.
				writeFile();
			}
        } 
        catch (IOException e) 
        {
        	e.printStackTrace();
		}
		imageBytes = null;
		
		style.setIndex(index);
		style.setId(id);
		style.setMode(0);
		style.setDepth(depth);
		style.setLayer(layer);		
	}
	
	/**
	 * Writes the first imageLength bytes of imageBytes to filePath, replacing earlier content,
	 * then drops imageBytes. Does nothing when imageBytes is null.
	 */
	void writeFile()
	 {
        if (imageBytes == null)
        {
        	return;
        }

		file = new File(filePath);
			if(file == null){
				return;
			}    	
    	
    	try{
    		FileOutputStream fout = new FileOutputStream(file);
				fout.write(imageBytes, 0, imageLength);
				fout.flush();
				fout.close();
			} catch (IOException e) {
				e.printStackTrace();
			}		
		imageBytes = null;
	 }
	
	/**
	 * Replaces imageBytes with a new array of imageLength + 1024 bytes and fills its start from
	 * filePath. If the file does not exist, the exception is printed and the array stays all
	 * zeros.
	 */
	void readFile() {
		if(imageBytes != null){
			imageBytes = null;
		}
		file = new File(filePath);
		imageBytes = new byte[imageLength + 1024];
		try {
			FileInputStream fin = new FileInputStream(file);
			fin.read(imageBytes, 0, imageLength);
			fin.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}	 
	
	/**
	 * 将粘贴板上的位图数据加载到图元
	 */
	 public boolean pasteBitmap(Bitmap bitmap, Point location, float density, float scrollRatio, Camera.Size sz, boolean sendLast)
	 {
	    // Accepts only ARGB_8888 and RGB_565 bitmaps. Any other config returns false before a
	    // point is added. On success two points are appended: location, and location shifted by
	    // the bitmap size. The record is then moved into the file, and jpegMode is set so the next
	    // serialize includes it.
	    byte[] nRgb = null;
	    
	    int h, w;
	    w = bitmap.getWidth();
	    h = bitmap.getHeight();
	    
	 	//计算图片大小
	 	int nAllSize = w * h * 2;
	    
	    if (bitmap.getConfig() == Bitmap.Config.ARGB_8888){
	    	try{
	    		// ARGB_8888 uses 4 bytes per pixel, which is twice nAllSize, plus 1024 spare.
	    		nRgb = new byte[nAllSize*2+1024];
	    		final ByteBuffer buffer = ByteBuffer.wrap(nRgb);
	    		bitmap.copyPixelsToBuffer(buffer);
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
	    	byte[] nRgb2 = new byte[nAllSize+1024];
	    	argb8888Torgb565(nRgb, nRgb2, w , h );
	    	nRgb = nRgb2;
	    	
	    }
	    else if (bitmap.getConfig() == Bitmap.Config.RGB_565)
	    {
	    	try{
			    nRgb = new byte[nAllSize+1024];
			    final ByteBuffer buffer = ByteBuffer.wrap(nRgb);
			    bitmap.copyPixelsToBuffer(buffer);
	    	}catch (Exception e) {
	    		e.printStackTrace();
	    	}
	    }
	    
	    if(nRgb == null)
	    	return false;
	    
		points.add( new PointF( location) );
		PointF pninr = new PointF( location);
		pninr.x += bitmap.getWidth();
		pninr.y += bitmap.getHeight();     

		points.add( pninr );
	    
	    
	    ByteArrayOutputStream bout = new ByteArrayOutputStream();
	    DataOutputStream dout = new DataOutputStream(bout);

	    try
	    {
	    	byte[] bBuffer = new byte[2];
	    	
	    	// Width and height are each stored in 2 bytes, low byte first, so only their low 16
	    	// bits survive.
	    	bBuffer[0] = (byte) (w & (0xff));
	        bBuffer[1] = (byte) ((w >>8) & (0xff));
			dout.write(bBuffer);
			
	    	bBuffer[0] = (byte) (h & (0xff));
	        bBuffer[1] = (byte) ((h >>8) & (0xff));
			dout.write(bBuffer);
			
			// When the style reports not visible, the pixels go to showNativeBitmap and are stored
			// as a quality-85 JPEG after a 4-byte placeholder. Otherwise the raw RGB565 bytes
			// follow the header.
			if(!style.getVisible()){
				showNativeBitmap(nRgb, w, h);	
				dout.write(intToBytes(nAllSize)  );
				
				Bitmap bmpJpeg = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
				try {
					final ByteBuffer buffer = ByteBuffer.wrap(nRgb);
					bmpJpeg.copyPixelsFromBuffer(buffer);
				} catch (Exception e) {
					e.printStackTrace();
				}
				bmpJpeg.compress(Bitmap.CompressFormat.JPEG, 85, dout);
			}
			else
			{
				dout.write(nRgb, 0, nAllSize  );
			}
	        
	        
			byte[] bBmp = bout.toByteArray();
			
			imageLength = bBmp.length;
			
			byte[] bLen = intToBytes(imageLength - 8);
			// Overwrites bytes 4 to 7 with imageLength - 8. In the JPEG branch this replaces the
			// placeholder with the JPEG size. For example, a 3000-byte JPEG gives imageLength 3008
			// and a stored length of 3000, which is what draw decodes.
			System.arraycopy(bLen, 0, bBmp, 4, 4);
			
			imageBytes = new byte[imageLength + 1024];
			
			if(imageBytes == null)
				return false;
			System.arraycopy( bBmp, 0, imageBytes, 0,  imageLength);

	    } 
	    catch (IOException e) 
	    {
			Log.i("GBmp", "pasteBmp errer");
	    	e.printStackTrace();
		}
	    
        jpegMode = true;
	    writeFile(); 
	    
	    return true;
	}
	 /**
	  * 将ARGB_8888像素数据转换为RGB565
	  */
	 private void argb8888Torgb565(byte[] nRgb, byte[] nRgb2, int nw, int nh)
	 {
		 // Converts nh rows of nw pixels. Source pixels are 4 bytes, with bytes 0, 1 and 2 taken
		 // as red, green and blue and byte 3 ignored. Output pixels are 2 bytes, low byte first.
		 int i, j;
		short r, g, b, p;
			for(j = 0; j < nh; j++)
			{
				// i steps by 2, so it is the output byte offset within the row, and i*2 is the
				// matching source offset.
				for(i = 0; i < 2*nw; i+=2)
				{
					r = (short) (0xff & nRgb[(j*nw)*4+(i*2)+0]);
					g = (short) (0xff & nRgb[(j*nw)*4+( i*2)+1]);
					b = (short) (0xff & nRgb[(j*nw)*4+( i*2)+2]);
					
					// Keeps the top 5 bits of red in bits 11 to 15, the top 6 bits of green in
					// bits 5 to 10 and the top 5 bits of blue in bits 0 to 4. For example, r 255,
					// g 128, b 0 gives 0xF800 | 0x0400 = 0xFC00, stored as 0x00 then 0xFC.
					p = (short) (((b >> 3) & 0x1f) | (((r >> 3) & 0x1f) << 11) | (((g >> 2) & 0x3f) << 5));
					
					nRgb2[(j*nw)*2+(i)] = (byte) (0xff & p);
					nRgb2[(j*nw)*2+(i)+1] = (byte) (0xff & (p>>8));
				}
			}
		 
	 }
}
