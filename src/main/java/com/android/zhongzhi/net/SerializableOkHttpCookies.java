/*
 * Wraps an OkHttp Cookie so Java serialization can store it. writeObject writes the cookie's
 * fields one at a time, and readObject rebuilds a Cookie with Cookie.Builder into a second field.
 * getCookies returns the rebuilt cookie when there is one, otherwise the cookie given to the
 * constructor. Both fields are transient, so only the hand-written stream data is saved.
 */
package com.android.zhongzhi.net;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableOkHttpCookies implements Serializable
{

	/**
	 * Only the constructor sets this. On a deserialized instance it stays null, which is why
	 * getCookies falls back to clientCookies.
	 */
	private final transient Cookie cookies;

	/**
	 * Only readObject sets this. When it is non-null, getCookies prefers it.
	 */
	private transient Cookie clientCookies;

	public SerializableOkHttpCookies(Cookie cookies)
	{
		this.cookies = cookies;
	}

	public Cookie getCookies()
	{
		Cookie bestCookies = cookies;
		if (clientCookies != null)
		{
			bestCookies = clientCookies;
		}
		return bestCookies;
	}

	private void writeObject(ObjectOutputStream out) throws IOException
	{
		// Fields must be written in exactly the order readObject reads them. Swapping any two
		// would shift every later value.
		out.writeObject(cookies.name());
		out.writeObject(cookies.value());
		out.writeLong(cookies.expiresAt());
		out.writeObject(cookies.domain());
		out.writeObject(cookies.path());
		out.writeBoolean(cookies.secure());
		out.writeBoolean(cookies.httpOnly());
		out.writeBoolean(cookies.hostOnly());
		out.writeBoolean(cookies.persistent());
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		String name = (String) in.readObject();
		String value = (String) in.readObject();
		long expiresAt = in.readLong();
		String domain = (String) in.readObject();
		String path = (String) in.readObject();
		boolean secure = in.readBoolean();
		boolean httpOnly = in.readBoolean();
		boolean hostOnly = in.readBoolean();
		// persistent flag is read but not restored
		in.readBoolean();
		Cookie.Builder builder = new Cookie.Builder()
				.name(name)
				.value(value)
				.expiresAt(expiresAt);

		// A host-only cookie is rebuilt with hostOnlyDomain, so it matches only that exact host;
		// domain also lets it match subdomains.
		builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
		builder = builder.path(path);

		// secure() and httpOnly() take no argument and only turn the flag on, so a false flag
		// leaves the builder as it was.
		builder = secure ? builder.secure() : builder;
		builder = httpOnly ? builder.httpOnly() : builder;
		clientCookies = builder.build();
	}
}
