/*
 * Holds one catalog database entry (name, alias, comment, path) and links it to its node. The
 * constructor registers the new object with that node, so every instance appears in its node's
 * database list, and the node must not be null.
 */
package com.ibm.db2pm.hostconnection;

public class CatalogedDatabase
{
	private CatalogedNode mNode;

	private String mName;

	private String mAlias;

	private String mComment;

	private String mPath;

	public CatalogedDatabase(CatalogedNode node, String name,
			String alias, String comment, String path)
	{
		mName = name;
		mAlias = alias;
		mComment = comment;
		mPath = path;

		this.mNode = node;

		mNode.addDatabase(this);
	}

	public String getName()
	{
		return mName;
	}

	public String getAlias()
	{
		return mAlias;
	}

	public String getComment()
	{
		return mComment;
	}

	public String getPath()
	{
		return mPath;
	}

	public CatalogedNode getNode()
	{
		return mNode;
	}

	public String toString()
	{
		StringBuilder sb = new StringBuilder(100);
		sb.append("DB Name=[").append(mName);
		sb.append("]; Alias=[").append(mAlias);
		sb.append("]; Path=[").append(mPath);
		sb.append("]; Comment=[").append(mComment);
		sb.append("]; Node=[").append(mNode).append(']');

		return sb.toString();
	}
}
