package com.vmware.cde.vcplugin;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts strings with Blowfish in ECB mode and exchanges the result as uppercase hex, two
 * characters per byte. The key spec is built once here and reused by every call.
 */
public class Encryption {

	//A 7byte encryption key. This would be used as the blowfish encryption key
	private final byte m_aEncryptionKey[] = {(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)(0x00)};

	//Algoritm used for encryption. Blowfish is the algorithm used here
	private static final String m_strSecretKeyAlgorithm = "Blowfish";
	
	//Defines the transformation parameters for the Blowfish algorithm.
	//No padding scheme is used by the cipher; the input is zero padded
	//to the eight byte boundary before encryption.
	private static final String m_strCypherTransformation = "Blowfish/ECB/NoPadding";
	
	//Defines the eight byte boundary scheme for padding
	private static final int EIGHT_BYTE_BOUNDARY = 8;
	
	//Instance of the secret key specification class. This holds the secret key to be used
	//to encrypt the data
	private SecretKeySpec m_secretKeySpec = null;
	
	/**
	 * If building the key spec throws, the error is only printed and m_secretKeySpec stays null,
	 * so later cipher.init calls fail and encrypt and decrypt return null.
	 */
	public Encryption()
	{
		try
		{
		//Get the secret Specification object. This class holds the specification for
		//the encryption
		m_secretKeySpec = new SecretKeySpec(m_aEncryptionKey, m_strSecretKeyAlgorithm);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
	}
	
	/**
	 * This method encrypts the input string passed to it and converts the
	 * so encrypted data to its hex represetation. This is required because
	 * encrypted data could have non-printable characters
	 * @param strToEncrypt - The unencrypted input string
	 * @return - The hex representation of encrypted data
	 */
	
	public String encrypt(String strToEncrypt)
	{
		String strEncrypted = null;
		byte byteArrayEncrypted[] = null;
		
		// A new Cipher is made per call, so no cipher state is kept between calls. The text is
		// encoded with the platform default charset, which decrypt also uses. Example: "abc" gives
		// 3 bytes, zero padded to 8, encrypted to 8 bytes and returned as 16 hex characters.
		try
		{
			//Get an instance of the encryption/decryption engine
			Cipher cipher = Cipher.getInstance(m_strCypherTransformation);
			
			//Initialize the cipher object with the secret key and encryption mode
			cipher.init(Cipher.ENCRYPT_MODE, m_secretKeySpec);
			
			//Actual encryption of the passed string
			byteArrayEncrypted = cipher.doFinal(padArrayTo8ByteBoundary( strToEncrypt.getBytes()));
			
			//The encrypted data is converted to its hex representation, since the
			//encrypted data may contain null or non-printable characters
			strEncrypted = toHexString(byteArrayEncrypted);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		// Null when any step throws, including a null input; callers get null, never an exception.
		return strEncrypted;
	}
	
	/**
	 * This method decrypts the hex string representation of the encrypted data
	 * passed to it
	 * @param strHexToDecrypt - The input string to decrypt
	 * @return - Returns the clear text representation of the input encrypted string
	 */
	public String decrypt(String strHexToDecrypt)
	{
		// A null input throws NullPointerException from the length check, which is outside the
		// try; other failures return null.
		String strDecrypted = null;
		byte byteArrayDecrypted[] = null;
		
		//Only inputs whose number of characters is a multiple of eight are decrypted
		if((strHexToDecrypt.length() % EIGHT_BYTE_BOUNDARY) == 0)
		{
			// Trailing zero bytes added by padding come back as '\0' characters; extractString
			// removes them.
			try
			{	
				//Get an instance of the cipher object
				Cipher cipher = Cipher.getInstance(m_strCypherTransformation);
				
				//Initialize the cipher object in Decrypt mode recognizing the proper encryption
				//key
				cipher.init(Cipher.DECRYPT_MODE, m_secretKeySpec);
				
				//Do the actual decryption
				byteArrayDecrypted = cipher.doFinal(hexStringToByteArray( strHexToDecrypt ));
				
				//Converting bytes to string using the platform default encoding.
				//Any zero padding remains part of the result.
				strDecrypted = new String(byteArrayDecrypted);
			}
			catch(Exception ex)
			{
				// Non-hex characters end up here as a NumberFormatException from Integer.decode,
				// and null is returned.
				ex.printStackTrace();
			}
		}
		return strDecrypted;
	}
	
	/**
	 *  This method converts a hex-string to its byte array representation
	 *  For instance, '7d89' would be converted to a byte array of length 2
	 * @param strHexToConvert - The input Hex string to convert
	 * @return - The byte array representation of the input hex string
	 */
	private byte[] hexStringToByteArray(String strHexToConvert)
	{
		//Each pair of nibbles (Hex representation) is mapped to one byte. 
		//So the size of output byte array would one half the length of input hex string 
		int iByteArrayLength = strHexToConvert.length()/2;
		// An odd-length input ignores its last character: "7d8" gives one byte 0x7d.
		byte[] byteArray = new byte[iByteArrayLength];
		
		// Integer.decode yields 0 to 255; the byte cast keeps the bit pattern, so "FF" becomes -1.
		for(int iter=0; iter<iByteArrayLength; iter++)
		{
			//Construct a hex string in the form 0x?? where each ? represents a nibble (4 bits)
			String strByte = "0x" + strHexToConvert.substring(iter*2, iter*2+2);
			
			//The above hex string is converted to its number equivalent
			byteArray[iter] = (byte) Integer.decode(strByte).intValue();
		}
		return byteArray;
	}
	
	/**
	 * This method pads a byte array to make modulo eight alignment is proper
	 * @param arrToPad - The input array to pad
	 * @return - The padded version of the input byte array of length (multiples of EIGHT_BYTE_BOUNDARY)
	 */
	private byte[] padArrayTo8ByteBoundary( byte[] arrToPad)
	{
		//Check the mod8 boundary of the left over parts.
		int iModOperator = arrToPad.length % EIGHT_BYTE_BOUNDARY;
		
		//Initialize length of the padded array same as that of passed in variables length
		int iPaddedArraySize = arrToPad.length;
		
		//If the passed in length is zero, the padded version must have exactly eight bytes
		if ( arrToPad.length == 0 )
		{
			// An empty string still gives one full block, so it encrypts to 16 hex characters.
			iPaddedArraySize = EIGHT_BYTE_BOUNDARY;
		}
		//if the mod already contains a value other than zero, find out how many more bytes
		//to be added to make it in multiples of 8
		else if (iModOperator != 0 )
		{
			// Example: 13 bytes leave remainder 5, so 3 zero bytes are added to reach 16. Without
			// padding to a multiple of 8, the NoPadding cipher rejects the input.
			iPaddedArraySize += EIGHT_BYTE_BOUNDARY - iModOperator;
		}
			
		//Create a padded byte array of appropriate padded length
		byte[] arrPadded = new byte[iPaddedArraySize];
		
		//Copy the contents of the input array as is to the new array. The
		//length is same as that of input array
		for(int iCopyIter = 0; iCopyIter<arrToPad.length; iCopyIter++ )
		{
			arrPadded[iCopyIter] = arrToPad[iCopyIter];
		}
		
		//Pad the rest of the array with zeros
		for(int iFillIter= arrToPad.length; iFillIter < iPaddedArraySize; iFillIter++)
		{
			// New Java arrays are already zero, so this only makes the padding explicit.
			arrPadded[iFillIter] = 0;
		}
		return arrPadded;
	}
	
	
	/**
	 * This method converts a byte value to its Hex representation. As part
	 * of the conversion, it writes to the output string buffer specified
	 * @param bToEncode - The Byte value to encode
	 * @param strBuffer - The output string buffer to write the hex value
	 */
	private void byte2hex(byte bToEncode, StringBuffer strBuffer) {
		// Used to store binary values in text representation in sequence to show its Hex form
        char[] arrHexChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        
        //First get the MSB four bits information
        int high = ((bToEncode & 0xf0) >> 4);
        
        //Then get the LSB four bits information
        int low = (bToEncode & 0x0f);
        
        //Write out the binary value represented by the MSB four bits
        strBuffer.append(arrHexChars[high]);
        
        //Followed by the binary value represented by the LSB four bits
        strBuffer.append(arrHexChars[low]);
   }
   
   //Converts a byte array to its hex representation. The hex conversion is done one byte at
   //a time. If the input array size is one, output after a successful conversion would be two hex characters long
	private String toHexString(byte[] byteArray) {
		StringBuffer buf = new StringBuffer();
		
		for (int iter = 0, len = byteArray.length; iter < len; iter++)
		{
			// High nibble first: byte -3 (0xFD) gives "FD". The 0xf0 mask drops sign extension, so
			// negative bytes still index within the table.
			byte2hex(byteArray[iter], buf);
		}
		
		return buf.toString();
   }
	
	//Returns the characters of the input up to the first null character
	public static String extractString(String inputString){
		StringBuffer outString=new StringBuffer();
		try
		{
			// Null or empty input returns an empty string, not null.
			if(inputString != null && inputString.length() > 0)
			{
				char[] inputChars = inputString.toCharArray();
				
				for(int i=0;i<inputChars.length;i++)
				{
					// This cuts off the zero padding left by decrypt. A real '\0' inside the text
					// also ends the result there.
					if(inputChars[i] == '\0')
					{
						break;
					}
					else
					{
						outString.append(inputChars[i]);
					}
				}
			}
		}
		catch(Exception e)
		{

			e.printStackTrace();
			// On any exception the input is returned unchanged.
			return inputString;
		}
		return outString.toString();
	}
}
