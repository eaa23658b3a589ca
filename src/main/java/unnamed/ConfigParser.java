/*
 * Splits one pipe-separated config line into nine fields and builds a DownloadItem; a line with
 * fewer fields throws.
 */
package unnamed;

/**
 * 解析配置的一行：编号|名称|模式|总大小|主程序大小|数据包大小|MD5|下载地址|简介
 * 格式不对时抛出异常
 */
public class ConfigParser {

	public static DownloadItem parse(String line) {
		String[] fields = line.split("\\|", 9);
		if (fields.length < 9) {
			throw new IllegalArgumentException("配置行格式不对: " + line);
		}
		// The id is parsed and reprinted, so " 007" becomes "7"; a non-numeric id, mode or size
		// throws NumberFormatException.
		return new DownloadItem(String.valueOf(Integer.parseInt(fields[0].trim())), fields[1],
				Integer.parseInt(fields[2].trim()), Long.parseLong(fields[3].trim()), Long.parseLong(fields[4].trim()),
				Long.parseLong(fields[5].trim()), fields[6].trim(), fields[7].trim(), fields[8]);
	}
}
