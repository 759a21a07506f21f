// Stand-in for Bukkit's FileConfigurationOptions.
package org.bukkit.configuration.file;

public class FileConfigurationOptions
{
	String header;

	public FileConfigurationOptions header(String header)
	{
		this.header = header;
		return this;
	}
}
