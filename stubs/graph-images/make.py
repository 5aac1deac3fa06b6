# Stand-in pictures for the Graph API replacement: run once from the project root to write the solid 16x16 PNGs here.
import struct, zlib
def chunk(t, d): return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
for name, rgb in {'red': (200, 40, 40), 'green': (40, 160, 60), 'blue': (40, 80, 200), 'gold': (220, 170, 30)}.items():
    png = chunk(b'IHDR', struct.pack('>IIBBBBB', 16, 16, 8, 2, 0, 0, 0)) + chunk(b'IDAT', zlib.compress((b'\0' + bytes(rgb) * 16) * 16))
    open('stubs/graph-images/%s.png' % name, 'wb').write(b'\x89PNG\r\n\x1a\n' + png + chunk(b'IEND', b''))
