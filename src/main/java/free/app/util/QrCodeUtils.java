/*
 * Renders text as a QR code bitmap, optionally overlays a scaled logo at its centre, and saves it
 * as a JPEG. createQrCodeImage encodes with ZXing, maps the bit matrix to black and white pixels,
 * calls overlayLogo and writes the file, reporting success as a boolean. compressBitmap separately
 * shrinks a bitmap's encoded bytes toward a size limit.
 */
package free.app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {

	/**
	 * 生成二维码
	 * 
	 * @param content 二维码内容
	 * @param width 宽
	 * @param height 高
	 * @param logoBm 图标
	 * @param filePath 路径
	 * @return 是否保存成功
	 */
	public static boolean createQrCodeImage(String content, int width, int height, Bitmap logoBm,String filePath) {
		boolean flag = false;
		try {
			// Null or empty content returns false before any encoding.
			if (content == null || "".equals(content)) {
				return false;
			}
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 设置字符编码
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			hints.put(EncodeHintType.MARGIN, 1); // 边框距

			BitMatrix matrix = null;
			// 1.生成二维码
			QRCodeWriter writer = new QRCodeWriter();
			// If encoding fails, matrix stays null. The first matrix.get below then throws into
			// the outer catch, so the method returns false.
			try {
				matrix = writer.encode(content,BarcodeFormat.QR_CODE, width, height, hints);
			} catch (WriterException wr) {
				wr.printStackTrace();
			}

			// 2.二维码转换成bitmap图片
			int[] pixels = new int[width * height];
			// Pixels are stored row by row: for width 200, module (3, 1) lands at index 203. Set
			// bits become opaque black and clear bits opaque white.
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (matrix.get(x, y)) {
						pixels[y * width + x] = 0xff000000;
					} else {
						pixels[y * width + x] = 0xffffffff;
					}
				}
			}

			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			if (logoBm != null) {
				bitmap = overlayLogo(bitmap, logoBm); // 添加logo图标
			}
			// overlayLogo returns null when it cannot draw; then nothing is written and false is
			// returned.
			if (bitmap != null) {
				flag = bitmap.compress(Bitmap.CompressFormat.JPEG, 100,new FileOutputStream(filePath));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 将logo小图标添加到二维码中
	 * 
	 * @param bitmap 二维码图片
	 * @param logo logo图标
	 * @return 合成后的图片
	 */
	private static Bitmap overlayLogo(Bitmap bitmap, Bitmap logo) {
		Bitmap combined = null;
		if (bitmap == null) {
			return null;
		}
		if (logo == null) {
			return bitmap;
		}

		// 获取图片的宽和高
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int logoWidth = logo.getWidth();
		int logoHeight = logo.getHeight();

		if (width == 0 || height == 0) {
			return null;
		}
		if (logoWidth == 0 || logoHeight == 0) {
			return bitmap;
		}

		// Scales the logo to one fifth of the code's width: a 500-pixel code with a 50-pixel logo
		// gives scaleSize 2.
		float scaleSize = (width * 1.0f / 5) / logoWidth;
		combined = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		try {
			Canvas canvas = new Canvas(combined);
			canvas.drawBitmap(bitmap, 0, 0, null);
			canvas.scale(scaleSize, scaleSize, width / 2, height / 2);
			// Scaling about the centre (250, 250) maps a logo drawn at 225..275 to 200..300, a
			// 100-pixel square in the middle of the code.
			canvas.drawBitmap(logo, (width - logoWidth) / 2, (height - logoHeight) / 2,null);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		} catch (Exception e) {
			// Any drawing error makes the result null, which the caller treats as nothing to save.
			combined = null;
			e.getStackTrace();
		}

		return combined;
	}
	
	/**
	 * 图片质量压缩方法（根据Bitmap图片压缩）
	 * 
	 * @param image 原图
	 * @param maxSize 最大KB数
	 * @return 压缩后的数据
	 */
	public static byte[] compressBitmap(Bitmap image, int maxSize) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The first size check uses lossless PNG. Only if that exceeds maxSize does the loop
		// switch to JPEG.
		image.compress(Bitmap.CompressFormat.PNG, 100, baos);
		int options = 100;
		// Sizes compare in whole kilobytes, so 1500 bytes counts as 1. Qualities 100, 90 and so on
		// down to 20 are tried. Once options reaches 10 the loop stops, even if the data is still
		// over maxSize.
		while (baos.toByteArray().length / 1024 > maxSize && options != 10) { // 循环判断如果压缩后图片是否大于maxSize,大于继续压缩
			baos.reset();
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		
		return baos.toByteArray();
	}



}
