/*
 * Locates pairs of left and right guard patterns in a binarized image and returns their corner
 * points. detect passes the black matrix to collectPatterns, which calls locatePatterns
 * repeatedly. locatePatterns runs findPatternPoints for the left pattern, then runs it for the
 * right pattern starting from the left pattern's top-right corner. findPatternPoints tests single
 * rows with findGuardRange, which scores each candidate with patternVariance. If nothing is found,
 * the scan is repeated once on a 180-degree-rotated copy.
 */
package app.detection;

import com.google.zxing.pdf417.detector.PDF417DetectorResult;
import com.google.zxing.ResultPoint;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class FinderDetector {

	/**
	 * Result slots for the left pattern's corners, taken in the order top-left, top-right,
	 * bottom-left, bottom-right, so slot 4 holds its top-right corner.
	 */
	private static final int[] CENTR_PATT_LEFT = {0, 4, 1, 5};

	/**
	 * Result slots for the right pattern's corners, in the same order.
	 */
	private static final int[] CENTR_PATT_RIGHT = {6, 2, 7, 3};

	/**
	 * Relative widths of alternating runs, dark run first because findGuardRange is called with
	 * isWite false; the entries sum to 17.
	 */
	private static final int[] START_PATT_LEFT_ADJ = {8, 1, 1, 1, 1, 1, 1, 3};

	private static final int[] STOP_PATTERN_RIGHT_ADJ = {7, 1, 1, 3, 1, 1, 1, 2, 1};

	// Copies each found point into the slot given by the index map.
	private static void scatterPoints(ResultPoint[] points, ResultPoint[] centers, int[] centerMap) {
		for (int i = 0; i < centerMap.length; i++) {
			points[centerMap[i]] = centers[i];
		}
	}

	/**
	 * If the first pass finds nothing, rotate180() is run on a clone and the clone is scanned once. The
	 * returned PDF417DetectorResult holds the matrix of the final pass, and its list may still be empty.
	 */
	public static PDF417DetectorResult detect(BinaryBitmap image, Map<DecodeHintType, ?> hints, boolean tryHarder) throws com.google.zxing.NotFoundException {
		BitMatrix matrix = image.getBlackMatrix();
		List<ResultPoint[]> pointsList = collectPatterns(tryHarder, matrix);
		if (pointsList.isEmpty()) {
			// Rotating a clone leaves the bitmap's own matrix untouched, and any points returned
			// after this are in rotated coordinates.
			matrix = matrix.clone();
			matrix.rotate180();
			pointsList = collectPatterns(tryHarder, matrix);
		}
		return new PDF417DetectorResult(matrix, pointsList);
	}

	/**
	 * Without tryHarder only the first hit is kept. Otherwise scanning resumes from the right
	 * pattern's top-right corner, or from the left pattern's if the right one failed. After a
	 * miss, scanning restarts at column 0, five rows below the lowest bottom corner found so far.
	 * A miss with no hit since the last restart ends the loop.
	 */
	private static List<ResultPoint[]> collectPatterns(boolean tryHarder, BitMatrix image) {
		List<ResultPoint[]> pointsList = new ArrayList<ResultPoint[]>();
		int row = 0;
		int column = 0;
		boolean foundInRow = false;
		while (row < image.getHeight()) {
			ResultPoint[] points = locatePatterns(image, row, column);
			if (points[0] == null && points[3] == null) {
				if (!foundInRow) {
					break;
				}
				// Continue below the lowest pattern found so far.
				foundInRow = false;
				column = 0;
				for (ResultPoint[] found : pointsList) {
					if (found[1] != null) {
						row = (int) Math.max(row, found[1].getY());
					}
					if (found[3] != null) {
						row = Math.max(row, (int) found[3].getY());
					}
				}
				row += 5;
				continue;
			}
			foundInRow = true;
			pointsList.add(points);
			if (!tryHarder) {
				break;
			}
			if (points[2] != null) {
				column = (int) points[2].getX();
				row = (int) points[2].getY();
			} else {
				column = (int) points[4].getX();
				row = (int) points[4].getY();
			}
		}
		return pointsList;
	}

	/**
	 * Returns the start and end columns of the first window of runs on this row that matches
	 * pattern, or null if none does. When a full window fails, its first dark-light pair is
	 * dropped, so each window still begins with a dark run. A match that reaches the row edge ends
	 * at the last column.
	 */
	private static int[] findGuardRange(BitMatrix matrix, int column, int row, int width, boolean isWite, int[] pattern,
										int[] counterPattern) {
		Arrays.fill(counterPattern, 0, counterPattern.length, 0);
		int patternStart = column;
		int differenceSQ = 0;
		// Step left over at most three set pixels before scanning.
		while (matrix.get(patternStart, row) && patternStart > 0) {
			if (differenceSQ++ >= 3) {
				break;
			}
			patternStart--;
		}
		int patternLength = pattern.length;
		int counterPosition = 0;
		boolean isWhiteFlag = isWite;
		int x = patternStart;
		for (; x < width; x++) {
			if (matrix.get(x, row) ^ isWhiteFlag) {
				counterPattern[counterPosition]++;
			} else {
				if (counterPosition == patternLength - 1) {
					if (patternVariance(counterPattern, pattern, 0.80F) < 0.42F) {
						return new int[]{patternStart, x};
					}
					patternStart += counterPattern[0] + counterPattern[1];
					System.arraycopy(counterPattern, 2, counterPattern, 0, patternLength - 2);
					counterPattern[patternLength - 2] = 0;
					counterPattern[patternLength - 1] = 0;
					counterPosition--;
				} else {
					counterPosition++;
				}
				counterPattern[counterPosition] = 1;
				isWhiteFlag = !isWhiteFlag;
			}
		}
		if (counterPosition == patternLength - 1
				&& patternVariance(counterPattern, pattern, 0.80F) < 0.42F) {
			return new int[]{patternStart, x - 1};
		}
		return null;
	}

	/**
	 * Samples every fifth row for a match, then walks up to the topmost matching row. From there
	 * it follows the pattern down, accepting only rows whose edges each moved by less than 5
	 * pixels. Corners come back as top-left, top-right, bottom-left, bottom-right, or all four are
	 * null.
	 */
	private static ResultPoint[] findPatternPoints(BitMatrix image, int height, int width, int startRow, int startColumn,
												   int[] pattern) {
		ResultPoint[] result = new ResultPoint[4];
		int[] counters = new int[pattern.length];
		boolean found = false;
		for (; startRow < height; startRow += 5) {
			int[] range = findGuardRange(image, startColumn, startRow, width, false, pattern, counters);
			if (range != null) {
				// Move up to the first row that still matches.
				while (startRow > 0) {
					startRow--;
					int[] previousRange = findGuardRange(image, startColumn, startRow, width, false, pattern, counters);
					if (previousRange == null) {
						startRow++;
						break;
					}
					range = previousRange;
				}
				result[0] = new ResultPoint(range[0], startRow);
				result[1] = new ResultPoint(range[1], startRow);
				found = true;
				break;
			}
		}
		int stopRow = startRow + 1;
		if (found) {
			int[] tmpRange = new int[]{(int) result[0].getX(), (int) result[1].getX()};
			int toleranceMax = 0;
			// Follow the pattern downwards, allowing a limited number of unmatched rows.
			for (; stopRow < height; stopRow++) {
				int[] range = findGuardRange(image, tmpRange[0], stopRow, width, false, pattern, counters);
				if (range != null && Math.abs(tmpRange[0] - range[0]) < 5 && Math.abs(tmpRange[1] - range[1]) < 5) {
					tmpRange = range;
					toleranceMax = 0;
				} else {
					// Up to 26 consecutive misses are tolerated; the 27th ends the walk.
					if (toleranceMax > 25) {
						break;
					}
					toleranceMax++;
				}
			}
			// Backs off to the last matched row. For example, if row 100 matched and rows 101 to
			// 126 missed, the loop stops at 127 with toleranceMax 26, and 127 - 27 = 100.
			stopRow -= toleranceMax + 1;
			result[2] = new ResultPoint(tmpRange[0], stopRow);
			result[3] = new ResultPoint(tmpRange[1], stopRow);
		}
		// Too few rows to be a valid pattern.
		if (stopRow - startRow < 10) {
			// When no row matched, stopRow is startRow + 1, so this check also applies in that
			// case and the result stays all null.
			for (int i = 0; i < 4; i++) {
				result[i] = null;
			}
		}
		return result;
	}

	private static ResultPoint[] locatePatterns(BitMatrix image, int major, int minor) {
		int maxX = image.getHeight();
		int maxY = image.getWidth();
		ResultPoint[] result = new ResultPoint[8];
		ResultPoint[] points = findPatternPoints(image, maxX, maxY,
				major, minor, START_PATT_LEFT_ADJ);
		scatterPoints(result, points, CENTR_PATT_LEFT);
		if (result[4] != null) {
			minor = (int) result[4].getX();
			major = (int) result[4].getY();
		}
		points = findPatternPoints(image, maxX, maxY, major,
				minor, STOP_PATTERN_RIGHT_ADJ);
		scatterPoints(result, points, CENTR_PATT_RIGHT);
		return result;
	}

	/**
	 * Scales pattern to the measured total and sums each run's absolute difference from its scaled
	 * width, then returns that sum divided by the total pixel count. It returns infinity if there
	 * are fewer pixels than units, or if any single run is off by more than maxIndividualVariance
	 * units. Example: counters 16,2,2,2,2,2,2,6 against the left pattern give a unit width of 2
	 * and a variance of 0.
	 */
	private static float patternVariance(int[] counters, int[] pattern, float maxIndividualVariance) {
		int numCounters = counters.length;
		int total = 0;
		int patternLength = 0;
		for (int i = 0; i < numCounters; i++) {
			total += counters[i];
			patternLength += pattern[i];
		}
		if (total < patternLength) {
			return Float.POSITIVE_INFINITY;
		}
		float unitBarWidth = (float) total / patternLength;
		maxIndividualVariance *= unitBarWidth;
		float totalVariance = 0.0F;
		for (int x = 0; x < numCounters; x++) {
			int counter = counters[x];
			float scaledPattern = pattern[x] * unitBarWidth;
			float variance = Math.abs(counter - scaledPattern);
			if (variance > maxIndividualVariance) {
				return Float.POSITIVE_INFINITY;
			}
			totalVariance += variance;
		}
		return totalVariance / total;
	}
}
