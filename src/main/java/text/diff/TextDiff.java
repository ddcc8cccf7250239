/*
 * Produces one code per step that aligns two char arrays. diff walks both arrays together, hands
 * each pair of runs made of set characters to diffRange, and handles every other character itself.
 * diffRange appends its codes straight onto the shared output list, so both methods build one
 * script in order. Codes 0 and 2 each use up one old character, and codes 0 and 1 each use up one
 * new character. So the 0s plus the 2s always equal the old length, and the 0s plus the 1s always
 * equal the new length.
 */
package text.diff;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Computes an edit script between two char arrays.
 * <p>
 * Runs of characters contained in the given set are aligned with an edit-distance table; other characters are
 * paired one by one. Codes: 0 pairs an old and a new character, 1 inserts a new character, 2 deletes an old one.
 */
public class TextDiff {

    /**
     * Appends the codes for one pair of runs, old[oldOffset, oldEnd) against new[newOffset,
     * newEnd). It uses an edit-distance table in which dp[i][j] is the cheapest cost for the first
     * i old and the first j new characters of the runs.
     */
    private static void diffRange(List<Integer> out,
                                  char[] oldArray, char[] newArray,
                                  int oldOffset, int oldEnd,
                                  int newOffset, int newEnd) {
        int oldRemaining = oldEnd - oldOffset;
        int newRemaining = newEnd - newOffset;
        int maxRemaining = Math.max(oldRemaining, newRemaining);
        // Runs of equal length are paired position by position
        if (oldRemaining == newRemaining) {
            // Equal lengths skip the table entirely, so the characters are paired even where they
            // differ; "ab" against "xy" yields 0, 0.
            appendRepeated(out, maxRemaining, 0);
            return;
        }

        int rows = oldRemaining + 1;
        int cols = newRemaining + 1;
        int[][] dp = new int[rows][cols];
        // Row and column zero hold the cost of deleting or inserting everything up to that point.
        for (int i = 0; i < rows; ++i) {
            dp[i][0] = i;
        }
        for (int j = 0; j < cols; ++j) {
            dp[0][j] = j;
        }

        for (int i = 1; i < rows; ++i) {
            for (int j = 1; j < cols; ++j) {
                int oldIndex = oldOffset + i - 1;
                int newIndex = newOffset + j - 1;
                int replaceCost = oldArray[oldIndex] == newArray[newIndex] ? 0 : 1;
                dp[i][j] = minOf3(
                        dp[i - 1][j] + 1,
                        dp[i][j - 1] + 1,
                        dp[i - 1][j - 1] + replaceCost
                );
            }
        }

        // The walk goes from the end of both runs back to their start, so codes are collected in
        // reverse and flipped at the end; the capacity is only a sizing hint.
        List<Integer> reversed = new ArrayList<>(maxRemaining * 2);
        int i = rows - 1, j = cols - 1;
        while (i > 0 || j > 0) {
            if (i == 0) {
                reversed.add(1);
                j--;
            } else if (j == 0) {
                reversed.add(2);
                i--;
            } else {
                int left = dp[i][j - 1];
                int up = dp[i - 1][j];
                int diag = dp[i - 1][j - 1];
                // Ties go to the diagonal, then to deletion; an insert wins only when it is
                // strictly cheapest. For "ab" against "abc" the table ends at 1. From cell (2,3),
                // left is 0, up is 2 and the diagonal is 1, so an insert is taken. Two diagonal
                // steps follow, giving the script 0, 0, 1.
                if (left < up && left < diag) {
                    reversed.add(1);
                    j--;
                } else if (up < diag) {
                    reversed.add(2);
                    i--;
                } else {
                    reversed.add(0);
                    i--;
                    j--;
                }
            }
        }
        for (int k = reversed.size() - 1; k >= 0; k--) {
            out.add(reversed.get(k));
        }
    }

    public static int[] diff(char[] oldArray, char[] newArray, Set<Character> wordCharSet) {
        List<Integer> out = new ArrayList<>();
        int i = 0, j = 0;
        while (true) {
            boolean oldConsumed = (i == oldArray.length);
            boolean newConsumed = (j == newArray.length);
            if (oldConsumed && newConsumed) {
                break;
            } else if (oldConsumed) {
                // Once one side is used up, the rest of the other side is inserted or deleted in
                // bulk.
                appendRepeated(out, newArray.length - j, 1);
                break;
            } else if (newConsumed) {
                appendRepeated(out, oldArray.length - i, 2);
                break;
            }

            boolean oldIsWord = wordCharSet.contains(oldArray[i]);
            boolean newIsWord = wordCharSet.contains(newArray[j]);

            // Two set characters start a run on each side, and each run extends to the next
            // character outside the set or to the end of the array.
            if (oldIsWord && newIsWord) {
                int oStart = i, nStart = j;
                // The scan starts one past the current index because that character is already
                // known to be in the set.
                int oEnd = skipWordChars(oldArray, i+1, wordCharSet);
                int nEnd = skipWordChars(newArray, j+1, wordCharSet);
                diffRange(out, oldArray, newArray, oStart, oEnd, nStart, nEnd);
                i = oEnd;
                j = nEnd;
            } else if (oldIsWord) {
                out.add(1);
                j++;
            } else if (newIsWord) {
                out.add(2);
                i++;
            } else {
                // Characters outside the set are paired even when they differ.
                out.add(0);
                i++;
                j++;
            }
        }

        int[] result = new int[out.size()];
        for (int k = 0; k < out.size(); ++k) {
            result[k] = out.get(k);
        }
        return result;
    }

    /**
     * Returns the first index at or after from whose character is outside the set, or a.length if
     * there is none.
     */
    private static int skipWordChars(char[] a, int from, Set<Character> wordCharSet) {
        while (from < a.length && wordCharSet.contains(a[from])) {
            ++from;
        }
        return from;
    }

    private static void appendRepeated(List<Integer> out, int count, int value) {
        for (int k = 0; k < count; ++k) {
            out.add(value);
        }
    }

    private static int minOf3(int a, int b, int c) {
        return Math.min(a, Math.min(b, c));
    }
}
